/*
 * Copies the launching Intent's extras into the matching public fields of an AuthenticateActivity
 * when ARouter injects it. Missing string extras leave those fields null.
 */
package com.veldafen.loginlib.login;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class AuthenticateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AuthenticateActivity substitute = (AuthenticateActivity)target;
    substitute.userGroups = substitute.getIntent().getStringExtra("userGroups");
    // If the extra is absent, mFrom keeps the value it already had, which is 0 for a new activity.
    substitute.mFrom = substitute.getIntent().getIntExtra("mFrom", substitute.mFrom);
    substitute.username = substitute.getIntent().getStringExtra("username");
    substitute.password = substitute.getIntent().getStringExtra("password");
  }
}
