package com.veldafen.uploadlib;

import android.os.Bundle;

import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.uploadlib.ui.base.BaseUploadActivity;

/**
 * Test-only form on BaseUploadActivity, shaped like the app's forms: it closes when its record is
 * reported uploaded.
 */
public class TestFormActivity extends BaseUploadActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_cache);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Subscribe
    public void onEvent(CollectRecordEvent event) {
        if (isRecordUploaded(event)) {
            finish();
        }
    }
}
