/*
 * Copies the int extra "collectId" into CarDetailActivity.collectId when ARouter injects that
 * activity.
 */
package com.veldafen.carlib.car;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarDetailActivity substitute = (CarDetailActivity)target;
    // The field's current value is the default, so with no extra it stays unchanged, 0 unless set
    // earlier.
    substitute.collectId = substitute.getIntent().getIntExtra("collectId", substitute.collectId);
  }
}
