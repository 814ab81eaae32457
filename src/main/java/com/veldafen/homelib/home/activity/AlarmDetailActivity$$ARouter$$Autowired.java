package com.veldafen.homelib.home.activity;

import com.alibaba.android.arouter.c.a_2;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class AlarmDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    a_2.a();
    serializationService = a_2.a(SerializationService.class);
    AlarmDetailActivity substitute = (AlarmDetailActivity)target;
    // The current id, 0 by default, is kept when the intent has no "id" extra.
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
  }
}
