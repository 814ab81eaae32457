/*
 * When ARouter injection runs, fills the fragment's isOwn field from its arguments bundle under
 * the key "isOwn". Bundle.getBoolean gives false for an absent key, so the arguments must be set
 * before inject is called.
 */
package com.veldafen.noticelib.notice.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class NoticeChildFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NoticeChildFragment substitute = (NoticeChildFragment)target;
    substitute.isOwn = substitute.getArguments().getBoolean("isOwn");
  }
}
