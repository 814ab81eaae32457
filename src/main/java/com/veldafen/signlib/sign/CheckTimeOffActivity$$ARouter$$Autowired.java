package com.veldafen.signlib.sign;

import com.alibaba.android.arouter.c.a_2;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class CheckTimeOffActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    a_2.a();
    serializationService = a_2.a(SerializationService.class);
    CheckTimeOffActivity substitute = (CheckTimeOffActivity)target;
    // A missing extra keeps the field's current value, so the defaults 0 and false apply.
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
    substitute.isPass = substitute.getIntent().getBooleanExtra("isPass", substitute.isPass);
  }
}
