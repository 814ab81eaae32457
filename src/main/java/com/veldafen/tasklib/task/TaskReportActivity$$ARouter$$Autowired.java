package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.c.a_2;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class TaskReportActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    a_2.a();
    serializationService = a_2.a(SerializationService.class);
    TaskReportActivity substitute = (TaskReportActivity)target;
    // Absent extras keep the fields' current values, so taskId is 0 and isExecuting is false by
    // default.
    substitute.taskId = substitute.getIntent().getIntExtra("taskId", substitute.taskId);
    substitute.isExecuting = substitute.getIntent().getBooleanExtra("isExecuting", substitute.isExecuting);
  }
}
