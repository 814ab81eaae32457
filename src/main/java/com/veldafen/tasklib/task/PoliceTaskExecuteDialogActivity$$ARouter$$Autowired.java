/*
 * Fills a PoliceTaskExecuteDialogActivity's fields from its launching intent when ARouter injects
 * it: name and phone as strings, and the grab, not-complete and cancel records as parcelables. Any
 * absent extra leaves its field null, and the activity uses those nulls to decide which record to
 * show.
 */
package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class PoliceTaskExecuteDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoliceTaskExecuteDialogActivity substitute = (PoliceTaskExecuteDialogActivity)target;
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.phone = substitute.getIntent().getStringExtra("phone");
    substitute.taskGrabInfo = substitute.getIntent().getParcelableExtra("taskGrabInfo");
    substitute.taskNotCompleteInfo = substitute.getIntent().getParcelableExtra("taskNotCompleteInfo");
    substitute.taskCancelInfo = substitute.getIntent().getParcelableExtra("taskCancelInfo");
  }
}
