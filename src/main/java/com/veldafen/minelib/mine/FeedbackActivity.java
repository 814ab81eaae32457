/*
 * Collects feedback text and hands it to FeedbackSubmitPresenter through the ProfileContract
 * presenter interface. The view callbacks keep the contract's names but act for this screen:
 * showLoading clears the input and closePage finishes the activity. A menu entry opens the list of
 * earlier feedback records.
 */
package com.veldafen.minelib.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.minelib.R;
import com.veldafen.minelib.mine.contract.ProfileContract;
import com.veldafen.minelib.mine.presenter.FeedbackSubmitPresenter;

@Route(path = "/mine/FeedbackActivity")
public class FeedbackActivity extends BaseActivity implements ProfileContract.ProfileView {

    private EditText feedbackEditText;

    @Override
    public final BasePresenter createPresenter() {
        return new FeedbackSubmitPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedbackEditText = findViewById(R.id.et_feedback);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, then the submit button is checked.
        super.onClick(v);
        if (v.getId() == R.id.tv_submit) {
            // Trimmed so that whitespace-only input counts as empty and shows the tip instead of
            // being submitted.
            String text = feedbackEditText.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                showToast(R.string.feedback_content_empty_tip);
            }else {
                ((ProfileContract.ProfilePresenter)presenter).submit(text);
            }
        }
    }

    @Override
    public final void showLoading() {
        feedbackEditText.setText("");
    }

    @Override
    public final void closePage() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the record entry that onOptionsItemSelected routes to the feedback record list.
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_feedback) {
            ARouter.getInstance().build("/mine/FeedbackRecordActivity").navigation();
        }
        // Every item, the record entry included, is still passed to the base class.
        return super.onOptionsItemSelected(item);
    }
}
