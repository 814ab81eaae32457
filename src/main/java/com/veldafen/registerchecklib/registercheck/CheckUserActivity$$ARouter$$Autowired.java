/*
 * When ARouter injects a CheckUserActivity, copies the Intent extras userGroupId and isPass into
 * it; a missing isPass extra keeps the field's current value, false by default, and a missing
 * userGroupId yields null.
 */
package com.veldafen.registerchecklib.registercheck;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class CheckUserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CheckUserActivity substitute = (CheckUserActivity)target;
    substitute.userGroupId = substitute.getIntent().getStringExtra("userGroupId");
    substitute.isPass = substitute.getIntent().getBooleanExtra("isPass", substitute.isPass);
  }
}
