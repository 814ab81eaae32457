package com.veldafen.cluedisposelib.cluedispose;

import com.alibaba.android.arouter.c.a_2;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ClueDisposeDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    a_2.a();
    serializationService = a_2.a(SerializationService.class);
    ClueDisposeDetailActivity substitute = (ClueDisposeDetailActivity)target;
    // Reads the "clueId" extra. If it is missing, the field's current value is passed as the
    // default, so it stays unchanged.
    substitute.clueId = substitute.getIntent().getIntExtra("clueId", substitute.clueId);
  }
}
