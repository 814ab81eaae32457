package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.c.a_2;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Copies the "subTaskId" int extra into the target, keeping the field's current value when the
 * extra is missing.
 */
public class PoliceTaskExecuteActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    a_2.a();
    serializationService = a_2.a(SerializationService.class);
    PoliceTaskExecuteActivity substitute = (PoliceTaskExecuteActivity)target;
    substitute.subTaskId = substitute.getIntent().getIntExtra("subTaskId", substitute.subTaskId);
  }
}
