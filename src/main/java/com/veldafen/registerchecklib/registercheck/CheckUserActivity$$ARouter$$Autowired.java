package com.veldafen.registerchecklib.registercheck;

import com.alibaba.android.arouter.c.a_2;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class CheckUserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Both fields are read from the launching Intent. getStringExtra gives null when "userGroupId"
    // is absent.
    a_2.a();
    serializationService = a_2.a(SerializationService.class);
    CheckUserActivity substitute = (CheckUserActivity)target;
    substitute.userGroupId = substitute.getIntent().getStringExtra("userGroupId");
    // The current field value is the default, so a missing "isPass" extra leaves it false.
    substitute.isPass = substitute.getIntent().getBooleanExtra("isPass", substitute.isPass);
  }
}
