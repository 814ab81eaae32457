/*
 * Copies the "taskId" and "isPublish" intent extras into a TaskDetailActivity's fields when
 * ARouter injects it.
 */
package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class TaskDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TaskDetailActivity substitute = (TaskDetailActivity)target;
    // The field's current value serves as the default, so an absent extra leaves it unchanged; for
    // example, taskId stays 0.
    substitute.taskId = substitute.getIntent().getIntExtra("taskId", substitute.taskId);
    substitute.isPublish = substitute.getIntent().getBooleanExtra("isPublish", substitute.isPublish);
  }
}
