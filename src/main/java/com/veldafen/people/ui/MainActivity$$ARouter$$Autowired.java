/*
 * Fills MainActivity's autowired isNeedVerity flag from the launching intent's boolean extra of
 * the same name, and keeps the field's existing value when that extra is absent.
 */
package com.veldafen.people.ui;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.isNeedVerity = substitute.getIntent().getBooleanExtra("isNeedVerity", substitute.isNeedVerity);
  }
}
