/*
 * Copies the isPolice and isBaoAnAdmin booleans from the target activity's launching Intent extras
 * into its fields. When an extra is absent, the field keeps its current value. The target must be
 * a PersonManagerActivity, or the cast fails.
 */
package com.veldafen.usermanagerlib.usermanager;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonManagerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonManagerActivity substitute = (PersonManagerActivity)target;
    substitute.isPolice = substitute.getIntent().getBooleanExtra("isPolice", substitute.isPolice);
    substitute.isBaoAnAdmin = substitute.getIntent().getBooleanExtra("isBaoAnAdmin", substitute.isBaoAnAdmin);
  }
}
