/*
 * Reads the launching intent's "isCustom" boolean and "receiverNodes" parcelable list into
 * PickNoticeReceiverActivity when ARouter injects it, and looks up the router's serialization
 * service on each call.
 */
package com.veldafen.noticelib.notice;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.ArrayList;

public class PickNoticeReceiverActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PickNoticeReceiverActivity substitute = (PickNoticeReceiverActivity)target;
    // The field's current value is the default, so isCustom stays false when the extra is missing.
    substitute.isCustom = substitute.getIntent().getBooleanExtra("isCustom", substitute.isCustom);
    // receiverNodes becomes null when the intent has no such list.
    substitute.receiverNodes = substitute.getIntent().getParcelableArrayListExtra("receiverNodes");
  }
}
