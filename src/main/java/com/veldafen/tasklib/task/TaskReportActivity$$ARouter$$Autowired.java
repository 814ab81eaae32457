/*
 * Copies the "taskId" int and "isExecuting" boolean extras from the launching intent into
 * TaskReportActivity during ARouter injection. A missing extra leaves its field unchanged, which
 * is 0 or false for a fresh instance.
 */
package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class TaskReportActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TaskReportActivity substitute = (TaskReportActivity)target;
    substitute.taskId = substitute.getIntent().getIntExtra("taskId", substitute.taskId);
    substitute.isExecuting = substitute.getIntent().getBooleanExtra("isExecuting", substitute.isExecuting);
  }
}
