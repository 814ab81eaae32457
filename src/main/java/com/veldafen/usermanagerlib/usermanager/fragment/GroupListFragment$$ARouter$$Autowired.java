/*
 * Copies route arguments into GroupListFragment: inject fetches the router's SerializationService,
 * casts the target and reads isPolice from its arguments Bundle, which yields false when the key
 * is absent.
 */
package com.veldafen.usermanagerlib.usermanager.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class GroupListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    com.alibaba.android.arouter.launcher.ARouter.getInstance();
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
    GroupListFragment substitute = (GroupListFragment)target;
    substitute.isPolice = substitute.getArguments().getBoolean("isPolice");
  }
}
