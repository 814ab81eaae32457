/*
 * Copies launch-intent extras into the matching public fields of a TaskMapActivity passed to
 * inject. For the int and double extras the field's current value is the fallback when the extra
 * is absent, while mMarkerResult is replaced by whatever the "mMarkerResult" parcelable extra
 * yields.
 */
package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.veldafen.tasklib.data.MarkerResult;

public class TaskMapActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be a TaskMapActivity; any other object throws a
    // ClassCastException.
    TaskMapActivity substitute = (TaskMapActivity)target;
    substitute.action = substitute.getIntent().getIntExtra("action", substitute.action);
    substitute.subTaskId = substitute.getIntent().getIntExtra("subTaskId", substitute.subTaskId);
    substitute.latitude = substitute.getIntent().getDoubleExtra("latitude", substitute.latitude);
    substitute.longitude = substitute.getIntent().getDoubleExtra("longitude", substitute.longitude);
    substitute.mMarkerResult = (MarkerResult) substitute.getIntent().getParcelableExtra("mMarkerResult");
  }
}
