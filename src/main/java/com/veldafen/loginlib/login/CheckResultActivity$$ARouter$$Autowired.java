/*
 * Reads the mUserInfo parcelable extra into CheckResultActivity's public field, the key
 * BaseLoginActivity attaches; a missing extra leaves it null. Runs from ARouter.inject in
 * onCreate.
 */
package com.veldafen.loginlib.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CheckResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CheckResultActivity substitute = (CheckResultActivity)target;
    substitute.mUserInfo = substitute.getIntent().getParcelableExtra("mUserInfo");
  }
}
