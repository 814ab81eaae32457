package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.c.a_2;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class TaskAddClueActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    a_2.a();
    serializationService = a_2.a(SerializationService.class);
    TaskAddClueActivity substitute = (TaskAddClueActivity)target;
    // The current field value is the default, so a missing extra leaves subTaskId unchanged, which
    // is 0 for a new instance.
    substitute.subTaskId = substitute.getIntent().getIntExtra("subTaskId", substitute.subTaskId);
  }
}
