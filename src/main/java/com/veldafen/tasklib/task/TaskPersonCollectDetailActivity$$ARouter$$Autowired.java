/*
 * Reads the "collectId" and "subTaskId" int extras from the launching intent into the matching
 * fields of TaskPersonCollectDetailActivity during ARouter injection. A missing extra leaves its
 * field at its prior value, which is 0 for a new instance.
 */
package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class TaskPersonCollectDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TaskPersonCollectDetailActivity substitute = (TaskPersonCollectDetailActivity)target;
    substitute.collectId = substitute.getIntent().getIntExtra("collectId", substitute.collectId);
    substitute.subTaskId = substitute.getIntent().getIntExtra("subTaskId", substitute.subTaskId);
  }
}
