/*
 * Copies the "subTaskId" intent extra into the OnlineExecutorActivity passed to inject, using the
 * activity's current field value as the default, so a missing extra leaves the field as it was,
 * e.g. 0 on a fresh instance.
 */
package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class OnlineExecutorActivity$$ARouter$$Autowired implements ISyringe
{
  private SerializationService serializationService;
  
  @Override
  public void inject(Object target)
  {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OnlineExecutorActivity substitute = (OnlineExecutorActivity)target;
    substitute.subTaskId = substitute.getIntent().getIntExtra("subTaskId", substitute.subTaskId);
  }
}
