package com.veldafen.people.ui;

import com.alibaba.android.arouter.c.a_2;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    a_2.a();
    serializationService = a_2.a(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    // The field's current value is the default, so a missing extra leaves isNeedVerity unchanged.
    substitute.isNeedVerity = substitute.getIntent().getBooleanExtra("isNeedVerity", substitute.isNeedVerity);
  }
}
