/*
 * Fills RegisterInfoActivity's routed fields from its launching intent when ARouter injects it:
 * the int extra mFrom and the parcelable extra mRegisterInfo.
 */
package com.veldafen.loginlib.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldafen.baselib.data.RegisterInfo;

public class RegisterInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegisterInfoActivity substitute = (RegisterInfoActivity)target;
    // Without an mFrom extra the field keeps its current value, which is 0 because the field has
    // no initializer.
    substitute.mFrom = substitute.getIntent().getIntExtra("mFrom", substitute.mFrom);
    substitute.mRegisterInfo = (RegisterInfo) substitute.getIntent().getParcelableExtra("mRegisterInfo");
  }
}
