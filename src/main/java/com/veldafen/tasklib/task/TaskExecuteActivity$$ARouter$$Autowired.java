/*
 * Copies the int extra "subTaskId" from a TaskExecuteActivity's launch intent into its subTaskId
 * field when ARouter.inject runs on it, and keeps the field's current value if the extra is
 * missing.
 */
package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TaskExecuteActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TaskExecuteActivity substitute = (TaskExecuteActivity)target;
    substitute.subTaskId = substitute.getIntent().getIntExtra("subTaskId", substitute.subTaskId);
  }
}
