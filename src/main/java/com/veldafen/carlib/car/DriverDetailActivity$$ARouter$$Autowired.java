/*
 * Fills DriverDetailActivity's driverInfo and driverDetailInfo from the parcelable extras of the
 * same names when ARouter injects it. Both fields are assigned every time, so whichever key was
 * not sent becomes null.
 */
package com.veldafen.carlib.car;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldafen.carlib.data.DriverInfo;
import com.veldafen.uploadlib.data.DriverDetailInfo;

public class DriverDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DriverDetailActivity substitute = (DriverDetailActivity)target;
    // The cast expects the extra to hold a DriverInfo.
    substitute.driverInfo = (DriverInfo)substitute.getIntent().getParcelableExtra("driverInfo");
    substitute.driverDetailInfo = (DriverDetailInfo)substitute.getIntent().getParcelableExtra("driverDetailInfo");
  }
}
