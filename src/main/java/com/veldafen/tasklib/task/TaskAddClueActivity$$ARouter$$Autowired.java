/*
 * Copies the subTaskId intent extra into a TaskAddClueActivity's field when injection runs.
 */
package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class TaskAddClueActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TaskAddClueActivity substitute = (TaskAddClueActivity)target;
    // The field's current value serves as the default, so without the extra the field keeps its
    // value, which is zero for an untouched int.
    substitute.subTaskId = substitute.getIntent().getIntExtra("subTaskId", substitute.subTaskId);
  }
}
