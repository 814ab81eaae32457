/*
 * Copies route extras into SelfPatrolMapActivity when ARouter injection runs from its onCreate.
 */
package com.veldafen.patrollib.patrol;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class SelfPatrolMapActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelfPatrolMapActivity substitute = (SelfPatrolMapActivity)target;
    // This is null when the extra is absent; onCreate then falls back to the subTaskItem JSON.
    substitute.selfPatrolInfo = substitute.getIntent().getParcelableExtra("selfPatrolInfo");
  }
}
