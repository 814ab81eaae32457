/*
 * Fills EditGroupActivity's autowired fields from its launch Intent when ARouter.inject is called
 * on it.
 */
package com.veldafen.usermanagerlib.usermanager;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditGroupActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditGroupActivity substitute = (EditGroupActivity)target;
    // This is null when the extra is absent, which the activity treats as creating a new group.
    substitute.mUserGroupNode = substitute.getIntent().getParcelableExtra("mUserGroupNode");
    // The field's current value is the fallback, so a missing extra keeps false.
    substitute.isPolice = substitute.getIntent().getBooleanExtra("isPolice", substitute.isPolice);
  }
}
