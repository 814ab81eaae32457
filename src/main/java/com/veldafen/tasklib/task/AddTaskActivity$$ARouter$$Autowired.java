/*
 * Copies intent extras into an AddTaskActivity. mType is read as an int, and the field's current
 * value is the fallback when the extra is absent. mCacheBean and mTemplateInfo are read as
 * parcelables and stay null without them. Reads use the target's own intent, so inject must run
 * after the activity has one.
 */
package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.tasklib.data.TemplateInfo;

public class AddTaskActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddTaskActivity substitute = (AddTaskActivity)target;
    substitute.mType = substitute.getIntent().getIntExtra("mType", substitute.mType);
    substitute.mCacheBean = (CollectRecordBean) substitute.getIntent().getParcelableExtra("mCacheBean");
    substitute.mTemplateInfo = (TemplateInfo) substitute.getIntent().getParcelableExtra("mTemplateInfo");
  }
}
