/*
 * Reads the index and driverInfo extras from an AddDriverActivity's launch intent into its public
 * fields, as ARouter's field injection for that screen.
 */
package com.veldafen.carlib.car;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veldafen.carlib.data.DriverInfo;

public class AddDriverActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddDriverActivity substitute = (AddDriverActivity)target;
    // A missing index extra leaves the field at its declared default of -1 rather than zero.
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
    // 驾驶员信息
    substitute.driverInfo = (DriverInfo) substitute.getIntent().getParcelableExtra("driverInfo");
  }
}
