/*
 * Copies the int extra "id" from the launching intent into AlarmDetailActivity.id when ARouter
 * injects that activity, keeping the field's current value if the extra is absent.
 */
package com.veldafen.homelib.home.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class AlarmDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AlarmDetailActivity substitute = (AlarmDetailActivity)target;
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
  }
}
