/*
 * Copies intent extras into UpdateActivity's @Autowired fields when ARouter.inject is called on
 * it; obj must be an UpdateActivity, or the cast fails.
 */
package com.veldafen.updatelib.update;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.veldafen.baselib.data.CheckApkUpdateInfo;

public class UpdateActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override // com.alibaba.android.arouter.facade.template.ISyringe
    public void inject(Object obj) {
        ARouter.getInstance();
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        UpdateActivity updateActivity = (UpdateActivity) obj;
        updateActivity.url = updateActivity.getIntent().getStringExtra("url");
        // The key "checkApkUpdateInfo" matches the one CheckUpdateActivity puts. A missing extra
        // leaves the field null, and UpdateActivity then treats the update as not forced.
        updateActivity.checkApkUpdateInfo = (CheckApkUpdateInfo) updateActivity.getIntent().getParcelableExtra("checkApkUpdateInfo");
    }
}
