/*
 * Copies the isCanSkip and type intent extras into a GestureActivity. For each missing extra, the
 * field keeps its current value.
 */
package com.veldafen.minelib.mine;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class GestureActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GestureActivity substitute = (GestureActivity)target;
    // Without extras, isCanSkip stays false and type stays 0. Type 0 matches no case in
    // GestureActivity's switches.
    substitute.isCanSkip = substitute.getIntent().getBooleanExtra("isCanSkip", substitute.isCanSkip);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
