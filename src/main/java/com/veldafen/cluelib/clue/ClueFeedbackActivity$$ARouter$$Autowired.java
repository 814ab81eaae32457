/*
 * Copies the "clueId" int extra from the target activity's launching Intent into its clueId field,
 * so the activity must call inject after its Intent is available.
 */
package com.veldafen.cluelib.clue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ClueFeedbackActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        ARouter.getInstance();
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ClueFeedbackActivity substitute = (ClueFeedbackActivity)target;
        // When the extra is absent, the field's current value is the fallback, so clueId keeps 0
        // unless it was set earlier.
        substitute.clueId = substitute.getIntent().getIntExtra("clueId", substitute.clueId);
    }
}
