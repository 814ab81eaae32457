/*
 * Copies the allotWay int and the markerResult parcelable from the launching intent into an
 * AllotPersonActivity's public fields. The current allotWay is kept when the intent has no such
 * extra.
 */
package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.veldafen.tasklib.data.MarkerResult;

public class AllotPersonActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AllotPersonActivity substitute = (AllotPersonActivity)target;
    substitute.allotWay = substitute.getIntent().getIntExtra("allotWay", substitute.allotWay);
    substitute.markerResult = substitute.getIntent().getParcelableExtra("markerResult");
  }
}
