/*
 * Copies the isFront extra from CTIDActivity's launch intent into its public field, using the
 * field's current value as the default; ARouter.inject in CTIDActivity.onCreate runs it.
 */
package com.veldafen.loginlib.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CTIDActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CTIDActivity substitute = (CTIDActivity)target;
    substitute.isFront = substitute.getIntent().getBooleanExtra("isFront", substitute.isFront);
  }
}
