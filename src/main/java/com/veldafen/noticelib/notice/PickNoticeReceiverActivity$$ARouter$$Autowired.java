package com.veldafen.noticelib.notice;

import com.alibaba.android.arouter.c.a_2;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.ArrayList;

public class PickNoticeReceiverActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    a_2.a();
    serializationService = a_2.a(SerializationService.class);
    PickNoticeReceiverActivity substitute = (PickNoticeReceiverActivity)target;
    substitute.isCustom = substitute.getIntent().getBooleanExtra("isCustom", substitute.isCustom);
    substitute.receiverNodes = (ArrayList)substitute.getIntent().getSerializableExtra("receiverNodes");
  }
}
