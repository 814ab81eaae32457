/*
 * Fills ModifyPasswordActivity's isFromLogin from the launching intent's "isFromLogin" boolean
 * extra when ARouter injects the activity.
 */
package com.veldafen.minelib.mine;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ModifyPasswordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyPasswordActivity substitute = (ModifyPasswordActivity)target;
    // If the extra is missing, the field keeps its current value, which is false by default.
    substitute.isFromLogin = substitute.getIntent().getBooleanExtra("isFromLogin", substitute.isFromLogin);
  }
}
