/*
 * Lets the user abort a task with a written reason. onCreate injects taskId and wires the confirm
 * button. A click trims the reason, rejects it if empty, and asks for confirmation before passing
 * the id and reason to the presenter's submitComment. onCommentSuccess shows a toast, returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.veldafen.tasklib.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.widget.dialog.PromptDialog;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.task.contract.TaskCommentContract;
import com.veldafen.tasklib.task.presenter.AbortTaskPresenter;

/**
 * 任务中止界面
 */
@Route(path = "/task/TaskAbortActivity")
public class TaskAbortActivity extends BaseActivity implements TaskCommentContract.View2 {

    private EditText reasonEdit;
    /**
     * Stays 0 when the launching intent carries no taskId extra.
     */
    @Autowired
    public int taskId;

    @Override
    public final BasePresenter createPresenter() {
        return new AbortTaskPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_abort);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);

        reasonEdit = findViewById(R.id.et_reason);
        findViewById(R.id.tv_confirm_abort).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_confirm_abort) {
            // The trimmed reason is held in a final local, so the dialog callback sends the text
            // as it was when confirm was tapped; whitespace alone counts as empty.
            final String s = reasonEdit.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                showToastRes(R.string.task_abort_reason_empty_tip);
                return;
            }
            PromptDialog dialog = new PromptDialog(this).setMessageText(getString(R.string.task_abort_dialog_message));
            dialog.positiveListener = new PromptDialog.PositiveListener() {
                @Override
                public void onPositive() {
                    ((TaskCommentContract.Presenter) presenter).submitComment(taskId, s);
                }
            };
            dialog.show();
        }
    }

    @Override
    public final void onCommentSuccess() {
        // 中止成功
        showToastRes(R.string.task_abort_success);
        // RESULT_OK tells a caller that started this screen for a result that the abort went
        // through.
        setResult(RESULT_OK);
        finish();
    }
}
