/*
 * Copies the launching intent's "type" string extra into the target activity's type field. inject
 * casts its argument, so it must be given an AddAlarmInfoActivity.
 */
package com.veldafen.homelib.home.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class AddAlarmInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddAlarmInfoActivity substitute = (AddAlarmInfoActivity)target;
    substitute.type = substitute.getIntent().getStringExtra("type");
  }
}
