/*
 * Fills the @Autowired fields of CheckTimeOffActivity from its launching Intent when ARouter
 * injects the activity.
 */
package com.veldafen.signlib.sign;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class CheckTimeOffActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CheckTimeOffActivity substitute = (CheckTimeOffActivity)target;
    // A missing extra falls back to the field's current value, so id stays 0 and isPass false
    // unless the sender set them.
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
    substitute.isPass = substitute.getIntent().getBooleanExtra("isPass", substitute.isPass);
  }
}
