/*
 * Copies the isPolice flag and the UserGroupNode parcelable from GroupPersonActivity's launch
 * Intent into its autowired fields when ARouter.inject runs.
 */
package com.veldafen.usermanagerlib.usermanager;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupPersonActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupPersonActivity substitute = (GroupPersonActivity)target;
    // Falls back to the field's current value when the extra is missing.
    substitute.isPolice = substitute.getIntent().getBooleanExtra("isPolice", substitute.isPolice);
    substitute.mUserGroupNode = substitute.getIntent().getParcelableExtra("mUserGroupNode");
  }
}
