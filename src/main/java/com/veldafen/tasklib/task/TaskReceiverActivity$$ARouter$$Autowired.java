/*
 * Reads the serializable "receiverList" extra from the launching intent and casts it to an
 * ArrayList of TaskReceiverInfo for TaskReceiverActivity. The field is overwritten on each
 * injection, so it becomes null when the extra is missing.
 */
package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.ArrayList;

public class TaskReceiverActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TaskReceiverActivity substitute = (TaskReceiverActivity)target;
    substitute.receiverList = (ArrayList<com.veldafen.uploadlib.data.TaskReceiverInfo>) substitute.getIntent().getSerializableExtra("receiverList");
  }
}
