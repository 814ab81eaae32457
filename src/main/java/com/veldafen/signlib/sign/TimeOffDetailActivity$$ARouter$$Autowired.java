/*
 * When ARouter injects a TimeOffDetailActivity, copies the "id" extra into timeOffId and the
 * "isCheck" extra into isCheck, passing each field's current value as the default so that a
 * missing extra leaves the field unchanged.
 */
package com.veldafen.signlib.sign;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class TimeOffDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws if target is any other type.
    TimeOffDetailActivity substitute = (TimeOffDetailActivity)target;
    substitute.timeOffId = substitute.getIntent().getIntExtra("id", substitute.timeOffId);
    substitute.isCheck = substitute.getIntent().getBooleanExtra("isCheck", substitute.isCheck);
  }
}
