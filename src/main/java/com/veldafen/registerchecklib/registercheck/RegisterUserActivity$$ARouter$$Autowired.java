/*
 * When ARouter injects a RegisterUserActivity, copies the Intent extras userGroupId and
 * isUserManager into it; a missing isUserManager extra keeps the field's current value, false by
 * default, and a missing userGroupId yields null.
 */
package com.veldafen.registerchecklib.registercheck;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class RegisterUserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegisterUserActivity substitute = (RegisterUserActivity)target;
    substitute.userGroupId = substitute.getIntent().getStringExtra("userGroupId");
    substitute.isUserManager = substitute.getIntent().getBooleanExtra("isUserManager", substitute.isUserManager);
  }
}
