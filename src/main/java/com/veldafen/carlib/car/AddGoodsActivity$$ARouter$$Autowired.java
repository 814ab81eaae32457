/*
 * Copies the routed intent extras into an AddGoodsActivity when ARouter injects it. index keeps
 * its current value when the "index" extra is absent, and goodsInfo takes the "goodsInfo"
 * parcelable extra or null.
 */
package com.veldafen.carlib.car;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class AddGoodsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    ARouter.getInstance();
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddGoodsActivity substitute = (AddGoodsActivity)target;
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
    substitute.goodsInfo = substitute.getIntent().getParcelableExtra("goodsInfo");
  }
}
