/*
 * Copies the "subTaskId" int extra from the launching intent into
 * TaskPersonCollectActivity.subTaskId when ARouter injection runs. If the extra is absent, the
 * field keeps its current value, which is 0 for a new instance.
 */
package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class TaskPersonCollectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TaskPersonCollectActivity substitute = (TaskPersonCollectActivity)target;
    substitute.subTaskId = substitute.getIntent().getIntExtra("subTaskId", substitute.subTaskId);
  }
}
