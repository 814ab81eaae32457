/*
 * Copies the clueId and codes extras from a PickOrganizationActivity's launch intent into its
 * fields when ARouter injects it. A missing clueId extra keeps the field's current value, and
 * codes takes whatever getStringExtra returns.
 */
package com.veldafen.cluedisposelib.cluedispose;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class PickOrganizationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PickOrganizationActivity substitute = (PickOrganizationActivity)target;
    substitute.clueId = substitute.getIntent().getIntExtra("clueId", substitute.clueId);
    substitute.codes = substitute.getIntent().getStringExtra("codes");
  }
}
