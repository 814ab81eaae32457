/*
 * When ARouter injects a TimeOffListActivity, reads the "isCheck" intent extra into its field,
 * keeping the field's existing value as the default when the extra is absent.
 */
package com.veldafen.signlib.sign;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class TimeOffListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TimeOffListActivity substitute = (TimeOffListActivity)target;
    substitute.isCheck = substitute.getIntent().getBooleanExtra("isCheck", substitute.isCheck);
  }
}
