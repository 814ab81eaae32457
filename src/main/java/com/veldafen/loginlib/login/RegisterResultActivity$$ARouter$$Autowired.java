/*
 * Sets RegisterResultActivity.authType from the launching intent's int extra authType when ARouter
 * injects the activity. If the extra is absent, the field's current value is kept.
 */
package com.veldafen.loginlib.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RegisterResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegisterResultActivity substitute = (RegisterResultActivity)target;
    // RegisterActivity supplies this value from the uploaded info's auth type.
    substitute.authType = substitute.getIntent().getIntExtra("authType", substitute.authType);
  }
}
