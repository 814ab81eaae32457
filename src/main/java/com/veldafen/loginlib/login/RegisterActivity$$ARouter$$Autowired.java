/*
 * Copies the two route extras into a RegisterActivity when ARouter injects it: the parcelable
 * under the key mRegisterInfo and the int under the key mFrom.
 */
package com.veldafen.loginlib.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldafen.baselib.data.RegisterInfo;

public class RegisterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegisterActivity substitute = (RegisterActivity)target;
    substitute.mRegisterInfo = (RegisterInfo) substitute.getIntent().getParcelableExtra("mRegisterInfo");
    // The field's current value is the default, so without an mFrom extra the initializer value 1
    // stays.
    substitute.mFrom = substitute.getIntent().getIntExtra("mFrom", substitute.mFrom);
  }
}
