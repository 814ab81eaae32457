/*
 * Fills a PickTaskReceiverActivity's four fields from intent extras. taskCode and receiverNodes
 * are read without a default, so they become null when absent. isPickLeader and isCustom fall back
 * to their current values. A present receiverNodes extra must be an ArrayList, or the cast throws
 * ClassCastException.
 */
package com.veldafen.tasklib.task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.ArrayList;

public class PickTaskReceiverActivity$$ARouter$$Autowired implements ISyringe
{
  private SerializationService serializationService;
  
  @Override
  public void inject(Object target)
  {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PickTaskReceiverActivity substitute = (PickTaskReceiverActivity)target;
    substitute.taskCode = substitute.getIntent().getStringExtra("taskCode");
    substitute.isPickLeader = substitute.getIntent().getBooleanExtra("isPickLeader", substitute.isPickLeader);
    substitute.isCustom = substitute.getIntent().getBooleanExtra("isCustom", substitute.isCustom);
    substitute.receiverNodes = (ArrayList)substitute.getIntent().getSerializableExtra("receiverNodes");
  }
}
