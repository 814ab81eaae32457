/*
 * Copies the collectId and subTaskId intent extras into a TaskCarDetailActivity's fields when
 * injection runs.
 */
package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class TaskCarDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TaskCarDetailActivity substitute = (TaskCarDetailActivity)target;
    // Each field's current value serves as its default, so a missing extra leaves that field
    // unchanged.
    substitute.collectId = substitute.getIntent().getIntExtra("collectId", substitute.collectId);
    substitute.subTaskId = substitute.getIntent().getIntExtra("subTaskId", substitute.subTaskId);
  }
}
