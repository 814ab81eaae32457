/*
 * When ARouter injects a ReceiveTaskActivity, this reads the int extra "taskId" from the
 * activity's launching intent into its taskId field. If there is no such extra, the field keeps
 * its current value, which is 0 unless set elsewhere.
 */
package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ReceiveTaskActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReceiveTaskActivity substitute = (ReceiveTaskActivity)target;
    substitute.taskId = substitute.getIntent().getIntExtra("taskId", substitute.taskId);
  }
}
