/*
 * Copies the "clueId" int extra from the launching Intent into the ClueDisposeCheckActivity passed
 * in as the target, and fetches the router's SerializationService into a field.
 */
package com.veldafen.cluedisposelib.cluedispose;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ClueDisposeCheckActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ClueDisposeCheckActivity substitute = (ClueDisposeCheckActivity)target;
    // When the Intent has no "clueId" extra, getIntExtra returns the field's current value as the
    // default, so clueId stays as it was (0 for a new activity).
    substitute.clueId = substitute.getIntent().getIntExtra("clueId", substitute.clueId);
  }
}
