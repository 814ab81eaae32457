/*
 * Copies the "noticeInfo" parcelable extra from the launching intent into NoticeDetailActivity's
 * noticeInfo field when ARouter injects that activity, and looks up the router's serialization
 * service on each call.
 */
package com.veldafen.noticelib.notice;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.veldafen.baselib.data.NoticeInfo;

public class NoticeDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoticeDetailActivity substitute = (NoticeDetailActivity)target;
    // The field is left null when the intent carries no such extra, and the activity checks for
    // that before loading details.
    substitute.noticeInfo = (NoticeInfo) substitute.getIntent().getParcelableExtra("noticeInfo");
  }
}
