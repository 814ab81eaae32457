/*
 * Copies the isDeal flag from a ClueDisposeFragment's arguments bundle into its field when ARouter
 * injects it; a missing key reads as false.
 */
package com.veldafen.cluedisposelib.cluedispose.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ClueDisposeFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ClueDisposeFragment substitute = (ClueDisposeFragment)target;
    // getArguments() must not be null here, so the fragment needs an arguments bundle before
    // inject runs.
    substitute.isDeal = substitute.getArguments().getBoolean("isDeal");
  }
}
