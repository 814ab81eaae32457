/*
 * Fills the subTaskId field of a PoliceTaskExecuteActivity from its launching intent when ARouter
 * injects the activity. If the extra is missing, the field keeps its current value, because that
 * value is passed as the default.
 */
package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class PoliceTaskExecuteActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoliceTaskExecuteActivity substitute = (PoliceTaskExecuteActivity)target;
    substitute.subTaskId = substitute.getIntent().getIntExtra("subTaskId", substitute.subTaskId);
  }
}
