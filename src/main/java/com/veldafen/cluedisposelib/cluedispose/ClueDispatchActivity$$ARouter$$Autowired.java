/*
 * Fills ClueDispatchActivity.clueId from the launching Intent's int extra named "clueId". It runs
 * when the activity calls ARouter's inject.
 */
package com.veldafen.cluedisposelib.cluedispose;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ClueDispatchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ClueDispatchActivity substitute = (ClueDispatchActivity)target;
    // The field's current value is the fallback, so a missing extra leaves clueId unchanged, which
    // is 0 unless it was set earlier.
    substitute.clueId = substitute.getIntent().getIntExtra("clueId", substitute.clueId);
  }
}
