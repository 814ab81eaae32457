/*
 * Copies route arguments into UserGroupFragment: inject fetches the router's SerializationService,
 * casts the target and reads module, isCustomGroup, isPolice, groupId, keyword, taskCode and
 * selectMode from its arguments Bundle.
 */
package com.veldafen.usermanagerlib.usermanager.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class UserGroupFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    com.alibaba.android.arouter.launcher.ARouter.getInstance();
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
    UserGroupFragment substitute = (UserGroupFragment)target;
    // Bundle getters return 0, false or null for absent keys, so initial values such as selectMode
    // = 3 or isPolice = true are overwritten by those when a key is missing.
    substitute.module = substitute.getArguments().getInt("module");
    substitute.isCustomGroup = substitute.getArguments().getBoolean("isCustomGroup");
    substitute.isPolice = substitute.getArguments().getBoolean("isPolice");
    substitute.groupId = substitute.getArguments().getString("groupId");
    substitute.keyword = substitute.getArguments().getString("keyword");
    substitute.taskCode = substitute.getArguments().getString("taskCode");
    substitute.selectMode = substitute.getArguments().getInt("selectMode");
  }
}
