/*
 * When ARouter injects an AllServiceActivity, this fills isPoliceCommonServer from the launching
 * intent's boolean extra of the same name. The field's current value is the default, so a missing
 * extra leaves it unchanged.
 */
package com.veldafen.homelib.home;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class AllServiceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AllServiceActivity substitute = (AllServiceActivity)target;
    substitute.isPoliceCommonServer = substitute.getIntent().getBooleanExtra("isPoliceCommonServer", substitute.isPoliceCommonServer);
  }
}
