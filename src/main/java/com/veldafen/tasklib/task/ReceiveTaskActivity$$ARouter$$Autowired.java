package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.c.a_2;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ReceiveTaskActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    a_2.a();
    serializationService = a_2.a(SerializationService.class);
    ReceiveTaskActivity substitute = (ReceiveTaskActivity)target;
    // The current field value is the default, so a missing or non-int "taskId" extra leaves taskId
    // unchanged.
    substitute.taskId = substitute.getIntent().getIntExtra("taskId", substitute.taskId);
  }
}
