/*
 * Renders the header of a task detail screen. It inflates a fixed layout, decides from the user's
 * roles which publisher and receiver rows may show, and wires a toggle that animates one section's
 * height. bindTask fills subject, addresses, time ranges, leader, head count and publisher rows
 * from a TaskInfo, and keeps the task plus a MarkerResult built from it. Taps on the address,
 * leader, receiver and file rows come back through onFormStart. It uses the kept task to open a
 * map screen, a leader dial dialog, or receiver and file screens through ARouter.
 */
package com.veldafen.tasklib.task.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.Postcard;
import com.preference.ImageLoader;
import com.veldafen.baselib.user.UserRoles;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.form.FormCallback;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.MarkerResult;
import com.veldafen.tasklib.rule.TaskRules;
import com.veldafen.tasklib.task.adapter.TaskLeaderAdapter;
import com.veldafen.uploadlib.data.LocationInfo;
import com.veldafen.uploadlib.data.TaskInfo;
import com.veldafen.uploadlib.data.TaskLeaderInfo;
import com.veldafen.uploadlib.data.TaskReceiverInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailHeaderView extends FrameLayout implements FormCallback {

    Context context;
    private ARouter arouter;
    private TaskInfo taskInfo;
    private MarkerResult markerResult;

    private TextView subCategoryView;
    private TextView subjectView;
    private TextView receiverInfoView;

    private LinearView descriptionView;
    private LinearView publisherView;
    private LinearView publishTimeView;
    private LinearView publishUnitView;
    private LinearView taskAddressView;
    private LinearView endAddressView;
    private LinearView executeTimeView;
    private LinearView receiveTimeView;
    private LinearView taskFileView;
    private LinearView leaderView;
    private LinearView receiverView;
    private LinearView needPersonView;
    private LinearView abortReasonView;

    private LinearLayout takeBackLayout;
    private TextView takeBackText;
    private ImageView arrowView;

    /**
     * AnimListener declares no methods; the field is only stored by setAnimListener.
     */
    public AnimListener animListener;

    /**
     * Both flags are set once in initView from the user's roles and are not refreshed later.
     */
    private boolean showPublisherInfo;
    private boolean showReceiverInfo;

    LinearLayout animLayout;
    /**
     * expanded starts true, so the first tap always collapses; animHeight -1 marks a height not
     * yet measured.
     */
    boolean expanded = true;
    int animHeight = -1;


    public TaskDetailHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public TaskDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setAnimListener(AnimListener animListener) {
        this.animListener = animListener;
    }

    private void initView(Context context) {
        this.context = context;

        arouter = ARouter.getInstance();
        showPublisherInfo = UserRoles.isNormalUser(context);
        showReceiverInfo = UserRoles.isSpecialSourceUser(context);

        inflate(context, R.layout.layout_task_detail_header, this);

        subCategoryView = (TextView) findViewById(R.id.tv_sub_category);
        subjectView = (TextView) findViewById(R.id.tv_subject);
        receiverInfoView = (TextView) findViewById(R.id.tv_receiver_info);

        descriptionView = (LinearView) findViewById(R.id.linear_task_description);
        publisherView = (LinearView) findViewById(R.id.linear_publisher);
        publishTimeView = (LinearView) findViewById(R.id.linear_publish_time);
        publishUnitView = (LinearView) findViewById(R.id.linear_publish_unit);
        taskAddressView = (LinearView) findViewById(R.id.linear_task_address);
        endAddressView = (LinearView) findViewById(R.id.linear_end_address);
        executeTimeView = (LinearView) findViewById(R.id.linear_execute_time);
        receiveTimeView = (LinearView) findViewById(R.id.linear_receive_time);
        taskFileView = (LinearView) findViewById(R.id.linear_task_file);
        leaderView = (LinearView) findViewById(R.id.linear_leader);
        receiverView = (LinearView) findViewById(R.id.linear_receiver);
        needPersonView = (LinearView) findViewById(R.id.linear_need_person);
        abortReasonView = (LinearView) findViewById(R.id.linear_abort_reason);

        // Only these four rows report taps, and onFormStart matches on their ids.
        taskAddressView.setLinearClickListener(this);
        leaderView.setLinearClickListener(this);
        receiverView.setLinearClickListener(this);
        taskFileView.setLinearClickListener(this);

        // These rows stay visible only for a normal user who is not also a special-source user;
        // any other combination hides all five here.
        if (showPublisherInfo == false || showReceiverInfo == true) {
            receiverInfoView.setVisibility(View.GONE);
            publisherView.setVisibility(View.GONE);
            publishTimeView.setVisibility(View.GONE);
            publishUnitView.setVisibility(View.GONE);
            receiverView.setVisibility(View.GONE);
        }


        animLayout = (LinearLayout) findViewById(R.id.layout_anim);
        takeBackLayout = (LinearLayout) findViewById(R.id.layout_take_back);
        takeBackText = (TextView) findViewById(R.id.tv_take_back);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);

        takeBackLayout.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (TaskDetailHeaderView.this.expanded) {
                    // The natural height is measured on the first collapse and cached, so each
                    // later expand returns to that cached pixel value, not to wrap_content.
                    if (animHeight == -1) {
                        animHeight = animLayout.getMeasuredHeight();
                    }

                    // Animates from the cached height to 0 over 300 ms; each frame writes the
                    // value into the layout params, which requests a new layout.
                    ValueAnimator anim = ValueAnimator.ofInt(animHeight, 0);
                    anim.setDuration(300);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator animation) {
                            int i = (Integer) animation.getAnimatedValue();
                            ViewGroup.LayoutParams lp = animLayout.getLayoutParams();
                            lp.height = i;
                            animLayout.setLayoutParams(lp);
                        }
                    });
                    anim.start();
                    // The flag flips when the animation starts, not when it ends, so a second tap
                    // within 300 ms starts the opposite animation alongside the first.
                    TaskDetailHeaderView.this.expanded = false;


                    takeBackText.setText("展开");
                    arrowView.setImageResource(R.drawable.ic_bottom_arrow);
                } else {

                    // Grows from 0 back to the cached height; animHeight is already set because
                    // the collapse branch always runs first.
                    ValueAnimator anim = ValueAnimator.ofInt(0, animHeight);
                    anim.setDuration(300);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator animation) {
                            int i = (Integer) animation.getAnimatedValue();
                            ViewGroup.LayoutParams lp = animLayout.getLayoutParams();
                            lp.height = i;
                            animLayout.setLayoutParams(lp);
                        }
                    });
                    anim.start();
                    TaskDetailHeaderView.this.expanded = true;

                    takeBackText.setText("收起");
                    arrowView.setImageResource(R.drawable.ic_top_arrow);

                }
            }
        });

        // The toggle starts hidden; a caller must call setRollBack(true) to show it.
        setRollBack(false);
    }

    public void setRollBack(boolean isShow) {
        takeBackLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    public final void bindTask(TaskInfo taskInfo) {
        // A null task leaves the views and the kept task unchanged.
        if (taskInfo != null) {
            this.taskInfo = taskInfo;
            // onFormStart's address branch returns early until this marker result exists.
            markerResult = new MarkerResult(taskInfo);
            subjectView.setText(taskInfo.getSubject());
            subCategoryView.setText(taskInfo.getSubCategoryName());

            descriptionView.setText(taskInfo.getDescription());

            List<LocationInfo> locationList = taskInfo.getLocationList();

            // Patrol tasks show start and end rows from getLocationList; other tasks show one
            // collection address from getLocationInfoList.
            if (TaskRules.isGeneralPublicPeacePatrol(this.taskInfo.getCategory(), this.taskInfo.getSubCategory())) {
                endAddressView.setVisibility(View.VISIBLE);
                taskAddressView.setTitle(context.getString(R.string.begin_address));
                if (locationList != null) {
                    // Both rows get the placeholder first, so a row the list doesn't reach keeps
                    // it.
                    taskAddressView.setText(context.getString(R.string.address_empty));
                    endAddressView.setText(context.getString(R.string.address_empty));

                    // Only the first two locations are used. With three, index 0 fills the start
                    // row and index 1 the end row; with one, the end row keeps the placeholder.
                    int count = locationList.size() > 2 ? 2 : locationList.size();
                    for (int i = 0; i < count; i++) {
                        LocationInfo item = locationList.get(i);
                        if (i == 0) taskAddressView.setText(item.getAddress());
                        else endAddressView.setText(item.getAddress());
                    }
                } else {
                    taskAddressView.setText(context.getString(R.string.address_empty));
                    endAddressView.setText(context.getString(R.string.address_empty));
                }
            } else {
                endAddressView.setVisibility(View.GONE);
                taskAddressView.setTitle(context.getString(R.string.coll_address));
                List<LocationInfo> locationInfoList = taskInfo.getLocationInfoList();
                if (locationInfoList != null && !locationInfoList.isEmpty()) {
                    String address = locationInfoList.get(0).getAddress();
                    // An empty or null first address falls back to the placeholder, as a missing
                    // list does.
                    if (!TextUtils.isEmpty(address)) {
                        taskAddressView.setText(address);
                    } else {
                        taskAddressView.setText(context.getString(R.string.address_empty));
                    }
                } else {
                    taskAddressView.setText(context.getString(R.string.address_empty));
                }
            }

            // Both ranges use the same format string with two minute-precision timestamps, begin
            // then end.
            executeTimeView.setText(String.format(context.getString(R.string.time_slot_format),
                    DateUtils.formatMillisWithPattern(taskInfo.getBeginTime(), "yyyy-MM-dd HH:mm"),
                    DateUtils.formatMillisWithPattern(taskInfo.getEndTime(), "yyyy-MM-dd HH:mm")));
            receiveTimeView.setText(String.format(context.getString(R.string.time_slot_format),
                    DateUtils.formatMillisWithPattern(taskInfo.getReceiveBeginTime(), "yyyy-MM-dd HH:mm"),
                    DateUtils.formatMillisWithPattern(taskInfo.getReceiveEndTime(), "yyyy-MM-dd HH:mm")));

            // The file row shows only with at least one upload, so its tap is reachable only then.
            if (taskInfo.getFileUploads() != null && taskInfo.getFileUploads().size() > 0) {
                taskFileView.setVisibility(View.VISIBLE);
            } else {
                taskFileView.setVisibility(View.GONE);
            }
            // Only the first leader's name is shown; a tap offers the whole list.
            if (taskInfo.getLeaderList() != null && taskInfo.getLeaderList().size() > 0) {
                leaderView.setText(taskInfo.getLeaderList().get(0).getRealName());
            } else {
                // With no leaders the hint is cleared and the arrow hidden; onFormStart checks the
                // list again and shows no dialog.
                leaderView.setHint("").hideArrow();
                leaderView.setText(context.getString(R.string.leader_empty));
            }
            needPersonView.setText(String.format(context.getString(R.string.person_count_format), taskInfo.getNumOfPeople()));

            needPersonView.setHint("");
            abortReasonView.setContent(taskInfo.getAbortedReason(), true);

            // Runs when either flag is set, a different condition from the one initView used to
            // hide these rows.
            if (showPublisherInfo || showReceiverInfo) {
                publisherView.setContent(taskInfo.getPublisherRealName(), true);

                // A publish time of 0 counts as absent and hides the row instead of formatting it.
                if (taskInfo.getPublishTime() != 0) {
                    publishTimeView.setText(DateUtils.formatMillis(taskInfo.getPublishTime()));
                } else {
                    publishTimeView.setVisibility(GONE);
                }
                publishUnitView.setContent(taskInfo.getPublisherOrgName(), true);

                if (taskInfo.getUserScopeList() != null && taskInfo.getUserScopeList().size() > 0) {
                    TaskReceiverInfo userScopeInfo = taskInfo.getUserScopeList().get(0);
                    // The first scope entry shows a person's real name when it has one, otherwise
                    // its organization.
                    if (TextUtils.isEmpty(userScopeInfo.getUserRealName())) {
                        receiverView.setText(userScopeInfo.getOrgName());
                    } else {
                        receiverView.setText(userScopeInfo.getUserRealName());
                    }
                } else {
                    // An empty or missing scope list hides both the receiver label and the row.
                    receiverInfoView.setVisibility(GONE);
                    receiverView.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public final void onFormChange(int viewId) {
    }

    @Override
    public final void onFormStart(int viewId) {
        Postcard postcard;
        if (viewId == R.id.linear_task_address) {
            if (markerResult == null) return;
            ImageLoader.getInstance(context);
            // Coordinates are read as strings and parsed. parseDouble throws on null or
            // non-numeric text, and this method doesn't catch it.
            double latitude = Double.parseDouble(ImageLoader.getLatitude());
            ImageLoader.getInstance(context);
            double longitude = Double.parseDouble(ImageLoader.getLongitude());
            // The action sent to the map screen depends only on routes: 30000 with at least one
            // route, 20000 otherwise.
            if (markerResult.getRoutes() != null && markerResult.getRoutes().size() > 0) {
                postcard = ARouter.getInstance().build("/task/TaskMapActivity").withInt("action", 30000);
            } else {
                postcard = ARouter.getInstance().build("/task/TaskMapActivity").withInt("action", 20000);
            }
            postcard.withDouble("latitude", latitude).withDouble("longitude", longitude)
                    .withParcelable("markerResult", markerResult).navigation();
        } else if (viewId == R.id.linear_leader) {
            if (taskInfo != null) {
                List<TaskLeaderInfo> leaderList = taskInfo.getLeaderList();
                if (leaderList != null && leaderList.size() > 0) {
                    TaskLeaderAdapter taskLeaderAdapter = new TaskLeaderAdapter(context, leaderList);

                    OptionDialog dialog = new OptionDialog(context, taskLeaderAdapter);
                    dialog.cancelable = false;
                    dialog.listener = new OptionDialog.ListDialogListener() {
                        @Override
                        public void onItemSelected(int position) {
                            // leaderList is the list the adapter shows, so the position indexes it
                            // directly. ACTION_DIAL opens the dialer with the number filled in but
                            // does not place the call.
                            String phone = leaderList.get(position).getTelephone();
                            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            // NEW_TASK lets the dialer start from a context that may not be an
                            // Activity.
                            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(callIntent);
                        }
                    };
                    dialog.show();
                }
            }
        } else if (viewId == R.id.linear_receiver) {
            // Receiver and file rows pass the task's lists as parcelable array lists, and both
            // return before bindTask has run.
            if (taskInfo == null) return;
            ARouter.getInstance().build("/task/TaskReceiverActivity")
                    .withParcelableArrayList("receiverList", (ArrayList) taskInfo.getUserScopeList()).navigation();
        } else if (viewId == R.id.linear_task_file) {
            if (taskInfo == null) return;
            ARouter.getInstance().build("/task/TaskFileActivity")
                    .withParcelableArrayList("fileList", (ArrayList) taskInfo.getFileUploads()).navigation();
        }
    }

    @Override
    public final void onFormEnd(int viewId) {
    }

    /**
     * Declares no callbacks.
     */
    public interface AnimListener {

    }
}
