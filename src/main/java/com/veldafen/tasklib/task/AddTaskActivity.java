/*
 * Runs a single form screen for publishing a task, saving it as a draft, or creating, editing and
 * deleting a task template. mType is read from the intent by ARouter injection in onCreate and
 * chooses which rows and buttons show. Form state lives in fields such as categoryCode, the time
 * stamps, leaders, receiverUser and markerResult. Picker dialogs fill them, as do results from
 * other screens routed through onActivityResult, or a stored draft or template. Category lists
 * load lazily through the presenter and come back via showCategories. On submit, buildFullTaskInfo
 * or buildTaskInfo checks the fields in a fixed order and packs them into a TaskInfo for upload,
 * the local draft store or the presenter.
 */
package com.veldafen.tasklib.task;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.preference.ImageLoader;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.veldafen.baselib.components.bus.event.CollectRecordEvent;
import com.veldafen.baselib.components.bus.event.TextEvent;
import com.veldafen.baselib.components.bus.subscribe.Subscribe;
import com.veldafen.baselib.data.ThumbInfo;
import com.veldafen.baselib.data.TreeNode;
import com.veldafen.baselib.database.data.CollectRecordBean;
import com.veldafen.baselib.user.ApiUrls;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.baselib.utils.DialogUtils;
import com.veldafen.baselib.utils.MapUtils;
import com.veldafen.baselib.utils.MediaPickUtils;
import com.veldafen.baselib.widget.dialog.OptionDialog;
import com.veldafen.baselib.widget.dialog.OptionItem;
import com.veldafen.baselib.widget.form.LinearView;
import com.veldafen.baselib.widget.gridimage.GridImageView;
import com.veldafen.baselib.widget.gridimage.ImageItemView;
import com.veldafen.baselib.widget.picker.DatePicker;
import com.veldafen.tasklib.R;
import com.veldafen.tasklib.data.MarkerInfo;
import com.veldafen.tasklib.data.MarkerResult;
import com.veldafen.tasklib.data.TaskCategoryInfo;
import com.veldafen.tasklib.data.TemplateInfo;
import com.veldafen.tasklib.rule.TaskRules;
import com.veldafen.tasklib.task.contract.TaskCategoryContract;
import com.veldafen.tasklib.task.presenter.TemplatePresenter;
import com.veldafen.uploadlib.builder.CollectRecordBuilder;
import com.veldafen.uploadlib.data.TaskInfo;
import com.veldafen.uploadlib.ui.base.BaseUploadActivity;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/task/AddTaskActivity")
public class AddTaskActivity extends BaseUploadActivity implements TaskCategoryContract.View2 {

    private LinearView linearTemplate;
    private LinearView linearSubject;
    private LinearView linearCategory;
    private LinearView linearSubCategory;
    private LinearView linearTaskContent;
    private LinearView linearAddress;
    private LinearView linearBeginTime;
    private LinearView linearEndTime;
    private LinearView linearScore;
    private LinearView linearLeader;
    private LinearView linearReceiver;
    private LinearView linearBeginReceiveTime;
    private LinearView linearEndReceiveTime;
    private LinearView linearNeedPerson;
    GridImageView gridImageView;
    /**
     * Holds the draft and publish buttons, made visible in modes 0, 1 and 5; mode 1 hides the
     * draft button.
     */
    private LinearLayout normalLayout;
    private TextView cacheText;
    private TextView uploadText;

    /**
     * The create button is shown only in modes 2 and 3, while templateDetailLayout with delete and
     * update is shown only in mode 4.
     */
    private LinearLayout createTemplateLayout;
    private TextView createTemplateText;

    private LinearLayout templateDetailLayout;
    private TextView deleteText;
    private TextView updateText;

    /**
     * Cached top-level category list; while it is null, showCategoryPicker asks the presenter for
     * data instead of opening a dialog.
     */
    private List<TaskCategoryInfo> categories;
    /**
     * Sub-categories of the current categoryCode; set to null whenever the category changes, so
     * the next picker call fetches them again.
     */
    private List<TaskCategoryInfo> subCategories;
    /**
     * Whether the last leader pick was custom; sent back to the picker with leaderNodes so it
     * reopens with the previous selection.
     */
    private boolean leaderCustom;
    private boolean receiverCustom;
    private List<TreeNode> leaderNodes;
    private List<TreeNode> receiverNodes;

    /**
     * Request codes passed with navigation for a result; each must stay distinct because
     * onActivityResult switches on them to decide which field the result fills.
     */
    private final int requestTakePhoto = 0x110;
    private final int requestPickImage = 0x111;
    private final int requestPickLeader = 0x112;
    private final int requestPickReceiver = 0x113;
    private final int requestPickMap = 0x114;
    private final int requestAllotPerson = 0x115;

    /**
     * Codes of the chosen category and sub-category; an empty string means not chosen, and the
     * address, people, leader and receiver actions refuse to start until both are set.
     */
    private String categoryCode;
    private String subCategoryCode;
    /**
     * Epoch milliseconds; 0 means unset, which buildFullTaskInfo rejects.
     */
    private long beginTime;
    private long endTime;
    private long beginReceiveTime;
    private long endReceiveTime;
    /**
     * Pipe-separated id lists; the draft loader counts entries by splitting them on '|'.
     */
    private String leaders;
    private String receiverUser;
    /**
     * Latest map selection, from which applyMarkerResult rebuilds routes, locations and addresses.
     */
    private MarkerResult markerResult;
    /**
     * Routes hold JSON; addresses and locations are pipe-separated strings built by
     * applyMarkerResult or copied from a draft or template.
     */
    private String routes;
    private String locations;
    private String addresses;
    /**
     * Allocation method returned by the allot-person screen and sent back to it when it is opened
     * again.
     */
    private int allotWay;
    /**
     * Rounded result of updateScore; the score row is hidden, but the value is still written into
     * the published TaskInfo.
     */
    private int score;

    /**
     * Injected draft record; read only when mType is 1, and deleted after a successful upload in
     * that mode.
     */
    @Autowired
    public CollectRecordBean mCacheBean;

    /**
     * Injected template; must be non-null in mode 4 and is used by fillFromTemplate in modes 4 and
     * 5.
     */
    @Autowired
    public TemplateInfo mTemplateInfo;

    /**
     * Screen mode from the intent; stays 0 when the extra is absent.
     */
    @Autowired
    public int mType = 0;

    /**
     * The casts to TaskCategoryContract.Presenter elsewhere in this class depend on this object's
     * type.
     */
    @Override
    public final BasePresenter createPresenter() {
        return new TemplatePresenter();
    }

    /**
     * Presenter callback for both category levels; a null or empty list is ignored, so no picker
     * opens. Storing the list and reopening the picker completes the lazy load that began when the
     * picker found its list null.
     */
    @Override
    public final void showCategories(List<TaskCategoryInfo> categories, boolean isCategory) {
        if (categories != null && categories.size() > 0) {
            if (isCategory) {
                this.categories = categories;
                showCategoryPicker();
            } else {
                this.subCategories = categories;
                showSubCategoryPicker(categoryCode);
            }
        }
    }

    /**
     * Both submit outcomes close the screen, so a template action never leaves the form open.
     */
    @Override
    public final void onSubmitSuccess() {
        finish();
    }

    @Override
    public final void onSubmitFailure() {
        finish();
    }

    /**
     * Clears every form field and label to its prompt; it touches the views, so the findViewById
     * calls in onCreate must already have run.
     */
    @Override
    public final void initData() {
        resetForm();
    }

    /**
     * When permission is granted, calls checkCameraPermission again rather than starting a capture
     * directly.
     */
    @Override
    public final void onPermissionResult(boolean isOK) {
        if (isOK) {
            checkCameraPermission();
        }
    }

    @Override
    public final void onFormStart(int id) {
        if (id == R.id.linear_category) {
            showCategoryPicker();
        } else if (id == R.id.linear_sub_category) {
            showSubCategoryPicker(categoryCode);
        } else if (id == R.id.linear_leader) {
            pickLeader();
        } else if (id == R.id.linear_receiver) {
            pickReceiver();
        } else if (id == R.id.linear_begin_time) {
            // Default begin is now plus 3 minutes and receiving opens 2 minutes before that: now
            // 10:00 gives 10:03 and 10:01. Both values are stored before the dialog opens, and
            // only onTimeSelected replaces them.
            beginTime = DensityUtils.getCurrentTime(this);
            beginTime += 3 * 60 * 1000L;
            beginReceiveTime = beginTime - 2 * 60 * 1000L;
            showDateTimePicker(id, "", beginTime);
        } else if (id == R.id.linear_end_time) {
            // End defaults to 35 minutes after begin, or after now when no begin is set; begin
            // 10:03 gives 10:38.
            endTime = beginTime == 0L ? (DensityUtils.getCurrentTime(this)) : beginTime;
            endTime += 35 * 60 * 1000L;
            showDateTimePicker(id, "", endTime);
        } else if (id == R.id.linear_begin_receive_time) {
            // Without a begin time, receiving opens a minute from now; otherwise it opens 2
            // minutes before begin.
            beginReceiveTime = beginTime == 0 ? (DensityUtils.getCurrentTime(this) + 1 * 60 * 1000L) : beginTime - 2 * 60 * 1000L;
            showDateTimePicker(id, getString(R.string.pick_start_receiver_time_title), beginReceiveTime);
        } else if (id == R.id.linear_end_receive_time) {
            // Receiving closes at the end time by default, or now when no end is set.
            endReceiveTime = endTime == 0 ? (DensityUtils.getCurrentTime(this)) : endTime;
            showDateTimePicker(id, getString(R.string.pick_end_receiver_time_title), endReceiveTime);
        }
    }

    @Override
    public final void onFormEnd(int id) {
        // Jumps to the template list and closes this form, so any unsaved input is dropped.
        if (id == R.id.linear_template) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/task/TemplateActivity").navigation();
            finish();
        } else if (id == R.id.linear_address) {
            // Map picking needs both codes, because the action sent depends on whether TaskRules
            // treats the pair as the general-public patrol type (50000) or not (40000). The
            // current location comes from ImageLoader strings parsed to doubles. The previous
            // markerResult is passed so the map reopens with it.
            if (!TextUtils.isEmpty(categoryCode) && !TextUtils.isEmpty(subCategoryCode)) {
                double lat = Double.parseDouble(ImageLoader.getLatitude());
                double lon = Double.parseDouble(ImageLoader.getLongitude());
                if (TaskRules.isGeneralPublicPeacePatrol(categoryCode, subCategoryCode)) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/task/TaskMapActivity")
                            .withInt("action", 50000)
                            .withDouble("latitude", lat)
                            .withDouble("longitude", lon)
                            .withParcelable("markerResult", markerResult)
                            .navigation(this, requestPickMap);
                } else {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/task/TaskMapActivity")
                            .withInt("action", 40000)
                            .withDouble("latitude", lat)
                            .withDouble("longitude", lon)
                            .withParcelable("markerResult", markerResult)
                            .navigation(this, requestPickMap);
                }
            } else {
                showToast(R.string.task_category_empty_tip);
            }
        } else if (id == R.id.linear_need_person) {
            // Allocation also needs a marked address, because markerResult is what the allot
            // screen receives and returns.
            if (!TextUtils.isEmpty(categoryCode) && !TextUtils.isEmpty(subCategoryCode)) {
                if (markerResult == null) {
                    showToast(R.string.mark_address_tip);
                } else {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/task/AllotPersonActivity")
                            .withInt("allotWay", allotWay)
                            .withParcelable("markerResult", markerResult)
                            .navigation(this, requestAllotPerson);
                }
            } else {
                showToast(R.string.task_category_empty_tip);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only successful results that carry a data intent are handled; a cancelled pick leaves
        // all state unchanged.
        if (resultCode == RESULT_OK && result != null) {
            switch (requestCode) {
                case requestTakePhoto:
                    // The photo screen returns the file URI; its path is added as a thumbnail
                    // without checking that the file exists.
                    if (result.getData() != null) {
                        Uri uri = result.getData();
                        String path = uri.getPath();
                        addThumb(path);
                    }
                    break;
                case requestPickImage:
                    if (result.getData() != null) {
                        Uri uri = result.getData();
                        if (uri != null) {
                            String path = null;
                            if (uri.toString().startsWith("content://")) {
                                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                                if (cursor != null) {
                                    if (cursor.moveToFirst()) {
                                        int col = cursor.getColumnIndex("_data");
                                        if (col >= 0) {
                                            path = cursor.getString(col);
                                        }
                                    }
                                    // The cursor is closed whether or not a row was found.
                                    cursor.close();
                                }
                            } else {
                                path = uri.getPath();
                            }

                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                addThumb(path);
                            }
                        }
                    }
                    break;
                case requestPickLeader:
                    // The leader count shows in the leader row, and the nodes and custom flag are
                    // kept so the picker can reopen with this selection.
                    leaders = result.getStringExtra("receiverUser");
                    int count = result.getIntExtra("receiverCount", 0);
                    leaderCustom = result.getBooleanExtra("isCustom", false);
                    leaderNodes = result.getParcelableArrayListExtra("receiverNodes");
                    linearLeader.setText(String.valueOf(count));
                    break;
                case requestPickReceiver:
                    // The receiver count also seeds the need-person row, so 7 receivers shows 7
                    // there; a later map or allot result overwrites it with the markers' total.
                    receiverUser = result.getStringExtra("receiverUser");
                    int userCount = result.getIntExtra("receiverCount", 0);
                    receiverCustom = result.getBooleanExtra("isCustom", false);
                    receiverNodes = result.getParcelableArrayListExtra("receiverNodes");
                    linearReceiver.setText(String.valueOf(userCount));
                    linearNeedPerson.setText(String.valueOf(userCount));
                    break;
                case requestPickMap:
                    // Map and allot screens both return a MarkerResult that replaces the current
                    // one and regenerates routes, addresses and locations; allot also returns the
                    // allocation method.
                    markerResult = result.getParcelableExtra("marker_result");
                    applyMarkerResult(markerResult);
                    break;
                case requestAllotPerson:
                    markerResult = result.getParcelableExtra("marker_result");
                    allotWay = result.getIntExtra("allot_way", 0);
                    applyMarkerResult(markerResult);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task);
        // Injection must come before the mType switch below, since it fills mType, mCacheBean and
        // mTemplateInfo from the intent.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);

        linearTemplate = (LinearView) findViewById(R.id.linear_template);
        linearSubject = (LinearView) findViewById(R.id.linear_subject);
        linearCategory = (LinearView) findViewById(R.id.linear_category);
        linearSubCategory = (LinearView) findViewById(R.id.linear_sub_category);
        linearTaskContent = (LinearView) findViewById(R.id.linear_task_content);
        linearAddress = (LinearView) findViewById(R.id.linear_address);
        linearBeginTime = (LinearView) findViewById(R.id.linear_begin_time);
        linearEndTime = (LinearView) findViewById(R.id.linear_end_time);
        linearScore = (LinearView) findViewById(R.id.linear_score);
        linearLeader = (LinearView) findViewById(R.id.linear_leader);
        linearReceiver = (LinearView) findViewById(R.id.linear_receiver);
        linearBeginReceiveTime = (LinearView) findViewById(R.id.linear_begin_receive_time);
        linearEndReceiveTime = (LinearView) findViewById(R.id.linear_end_receive_time);
        linearNeedPerson = (LinearView) findViewById(R.id.linear_need_person);
        // The need-person row starts in mode 2, the same mode updatePersonField sets for the
        // patrol category.
        linearNeedPerson.setMode(2);
        gridImageView = (GridImageView) findViewById(R.id.mGridImageView);
        normalLayout = (LinearLayout) findViewById(R.id.layout_normal);
        cacheText = (TextView) findViewById(R.id.tv_cache);
        uploadText = (TextView) findViewById(R.id.tv_upload);

        createTemplateLayout = (LinearLayout) findViewById(R.id.layout_create_template);
        createTemplateText = (TextView) findViewById(R.id.tv_create_template);

        templateDetailLayout = (LinearLayout) findViewById(R.id.layout_template_detail);
        deleteText = (TextView) findViewById(R.id.tv_delete);
        updateText = (TextView) findViewById(R.id.tv_update);

        linearScore.setVisibility(View.GONE);

        // The activity itself listens to every button and row; the need-person row is not
        // registered here and becomes clickable only through updatePersonField.
        cacheText.setOnClickListener(this);
        uploadText.setOnClickListener(this);

        createTemplateText.setOnClickListener(this);

        deleteText.setOnClickListener(this);
        updateText.setOnClickListener(this);

        linearTemplate.setLinearClickListener(this);
        linearCategory.setLinearClickListener(this);
        linearSubCategory.setLinearClickListener(this);
        linearAddress.setLinearClickListener(this);
        linearBeginTime.setLinearClickListener(this);
        linearEndTime.setLinearClickListener(this);
        linearLeader.setLinearClickListener(this);
        linearReceiver.setLinearClickListener(this);
        linearBeginReceiveTime.setLinearClickListener(this);
        linearEndReceiveTime.setLinearClickListener(this);

        gridImageView.setOnAddItemClickListener(new ImageItemView.OnAddItemClickListener() {
            @Override
            public void onAddItemClick() {
                // Adding is allowed while the grid holds at most 5 items, so a sixth item can
                // still be added; at 6 the overflow toast shows.
                if (gridImageView.getCount() <= 5) {
                    final ArrayList<OptionItem> items = new ArrayList<>();
                    items.add(new OptionItem(0, getString(R.string.scene_photo)));
                    items.add(new OptionItem(1, getString(R.string.live_video)));
                    final OptionDialog dialog = new OptionDialog(AddTaskActivity.this);
                    dialog.setItems(items);
                    dialog.listener = new OptionDialog.ListDialogListener() {
                        @Override
                        public void onItemSelected(int which) {
                            dialog.dismiss();
                            switch (which) {
                                case 0:
                                    // 拍照
                                    String photoPath = ApiUrls.buildImagePath("task_" + System.currentTimeMillis() + ".jpg");
                                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/media/ImageTakeActivity")
                                            .withString("filePath", photoPath)
                                            .navigation(AddTaskActivity.this, requestTakePhoto);
                                    break;
                                case 1:
                                    // Video capture starts only when both the storage and camera
                                    // checks pass; its result arrives under requestPickImage and
                                    // goes through the same path handling as a picked image.
                                    if (checkStoragePermission() && checkCameraPermission()) {
                                        MediaPickUtils.captureVideo(AddTaskActivity.this, requestPickImage);
                                    }
                                    break;
                            }
                        }
                    };
                    dialog.show();
                } else {
                    showToast(R.string.task_file_overflow_tip);
                }
            }
        });

        // mType picks the layout. Modes 0 and 1 show the full publish form. Modes 2 to 4 turn the
        // template row into a required name field and hide the time, people and media rows. Mode 5
        // shows the full form prefilled from a template.
        switch (mType) {
            case 0:
                // 新建流程
                normalLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                // 草稿箱流程
                linearTemplate.setVisibility(View.GONE);
                normalLayout.setVisibility(View.VISIBLE);
                cacheText.setVisibility(View.GONE);
                if (mCacheBean != null) {
                    // Restores all form state from the draft's JSON attach data, including a
                    // markerResult rebuilt from the stored strings, so address-dependent actions
                    // work without marking the map again.
                    TaskInfo taskInfo = gson.fromJson(mCacheBean.getAttachData(), TaskInfo.class);
                    categoryCode = taskInfo.getCategory();
                    subCategoryCode = taskInfo.getSubCategory();
                    beginTime = taskInfo.getBeginTime();
                    endTime = taskInfo.getEndTime();
                    beginReceiveTime = taskInfo.getReceiveBeginTime();
                    endReceiveTime = taskInfo.getReceiveEndTime();
                    leaders = taskInfo.getLeaders();
                    receiverUser = taskInfo.getUserScope();
                    routes = taskInfo.getRoutes();
                    locations = taskInfo.getLocations();
                    addresses = taskInfo.getAddresses();
                    allotWay = taskInfo.getDelivery_method();
                    score = taskInfo.getMaxScore();
                    markerResult = new MarkerResult(routes, addresses, locations);

                    linearSubject.setText(taskInfo.getSubject());
                    linearCategory.setText(taskInfo.getCategoryName());
                    linearSubCategory.setText(taskInfo.getSubCategoryName());
                    linearTaskContent.setText(taskInfo.getDescription());

                    // The address label shows at most two entries: 'a|b|c' becomes 'a|b...', while
                    // one or two entries show as stored.
                    if (!TextUtils.isEmpty(addresses)) {
                        String[] array = addresses.split("\\|");
                        String tipAddress = addresses;
                        if (array.length > 2) {
                            tipAddress = array[0] + "|" + array[1] + "...";
                        }
                        linearAddress.setText(tipAddress);
                    }

                    linearBeginTime.setText(DateUtils.formatMillisWithPattern(beginTime, "yyyy-MM-dd HH:mm"));
                    linearEndTime.setText(DateUtils.formatMillisWithPattern(endTime, "yyyy-MM-dd HH:mm"));
                    linearScore.setText(String.valueOf(score));
                    // Counts come from splitting the pipe-separated ids, so 'u1|u2|u3' shows 3.
                    if (!TextUtils.isEmpty(leaders)) {
                        String[] array = leaders.split("\\|");
                        linearLeader.setText(String.valueOf(array.length));
                    }
                    if (!TextUtils.isEmpty(receiverUser)) {
                        String[] array = receiverUser.split("\\|");
                        linearReceiver.setText(String.valueOf(array.length));
                    }
                    linearBeginReceiveTime.setText(DateUtils.formatMillisWithPattern(beginReceiveTime, "yyyy-MM-dd HH:mm"));
                    linearEndReceiveTime.setText(DateUtils.formatMillisWithPattern(endReceiveTime, "yyyy-MM-dd HH:mm"));
                    linearNeedPerson.setText(String.valueOf(taskInfo.getNumOfPeople()));

                    // Stored file paths are comma-separated; empty pieces, such as the one left by
                    // a trailing comma, are skipped.
                    String[] files = taskInfo.getFilePaths().split(",");
                    for (String filePath : files) {
                        if (!TextUtils.isEmpty(filePath)) {
                            ThumbInfo info = new ThumbInfo(filePath);
                            gridImageView.addItem(info);
                        }
                    }
                }
                break;
            case 2:
            // Modes 2 and 3 differ only in the ttype that buildTaskInfo writes (1 for mode 2, 0
            // for mode 3).
            case 3: {
                // 新建模板
                setToolbarTitle(getString(R.string.template_create_label));
                // setTitle is called twice; the row ends with the template-name title, an empty
                // value and an editable input of at most 50 characters.
                LinearView templateView = linearTemplate.setTitle("")
                        .setTitle(getString(R.string.template_name))
                        .setHint(getString(R.string.template_name_hint))
                        .setText("")
                        .setTextColor(getResources().getColor(R.color.text_color))
                        .setMaxLength(50).setEditable(true);
                templateView.required = true;
                templateView.refresh();
                linearBeginTime.setVisibility(View.GONE);
                linearEndTime.setVisibility(View.GONE);
                linearScore.setVisibility(View.GONE);
                linearLeader.setVisibility(View.GONE);
                linearReceiver.setVisibility(View.GONE);
                linearBeginReceiveTime.setVisibility(View.GONE);
                linearEndReceiveTime.setVisibility(View.GONE);
                linearNeedPerson.setVisibility(View.GONE);
                gridImageView.setVisibility(View.GONE);
                createTemplateLayout.setVisibility(View.VISIBLE);
                break;
            }
            // Detail mode needs a non-null mTemplateInfo, because the name line after
            // fillFromTemplate dereferences it.
            case 4: {
                // 模板详情
                setToolbarTitle(getString(R.string.template_detail_label));
                LinearView templateView = linearTemplate.setTitle("")
                        .setTitle(getString(R.string.template_name))
                        .setHint(getString(R.string.template_name_hint))
                        .setText("")
                        .setTextColor(getResources().getColor(R.color.text_color))
                        .setMaxLength(50).setEditable(true);
                templateView.required = true;
                templateView.refresh();
                linearBeginTime.setVisibility(View.GONE);
                linearEndTime.setVisibility(View.GONE);
                linearScore.setVisibility(View.GONE);
                linearLeader.setVisibility(View.GONE);
                linearReceiver.setVisibility(View.GONE);
                linearBeginReceiveTime.setVisibility(View.GONE);
                linearEndReceiveTime.setVisibility(View.GONE);
                linearNeedPerson.setVisibility(View.GONE);
                gridImageView.setVisibility(View.GONE);
                templateDetailLayout.setVisibility(View.VISIBLE);
                // The name is set after fillFromTemplate, which does not touch the template row.
                fillFromTemplate(mTemplateInfo);
                linearTemplate.setText(mTemplateInfo.getTplName());
                break;
            }
            // Publishing from a template: category, description and address come from the
            // template, while times, people and files must still be entered. Because
            // isTemplateMode excludes 5, the need-person row follows the category rules.
            case 5:
                linearTemplate.setVisibility(View.GONE);
                normalLayout.setVisibility(View.VISIBLE);
                fillFromTemplate(mTemplateInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cache, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The draft-box menu item shows only for a brand new task (mType 0).
        if (mType != 0) {
            menu.findItem(R.id.menu_cache).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_cache) {
            // Opens the local draft list with collect type 5.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/upload/CacheActivity")
                    .withInt("collectType", 5)
                    .navigation();
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onEvent(final CollectRecordEvent event) {
        // Upload completion arrives as a bus event, and isRecordUploaded decides whether it
        // applies here. In draft mode the source draft is then removed from local storage before
        // the screen closes.
        if (isRecordUploaded(event)) {
            // 如果是草稿箱进行任务发布，则将原文件删除
            if (mType == 1) {
                daoHelper.deleteRecord(mCacheBean);
            }
            finish();
        }
    }

    @Subscribe
    public void onEvent(final TextEvent event) {
        handleTextEvent(event);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_cache) {
            // 保存草稿
            TaskInfo info = buildFullTaskInfo();
            if (info != null) {
                CollectRecordBean recordBean = new CollectRecordBuilder(this).buildTaskRecord(info);
                if (recordBean != null) {
                    String filePaths = recordBean.getFilepaths();
                    // A stored record with the same file paths counts as a duplicate and is not
                    // saved again.
                    CollectRecordBean record = daoHelper.queryRecord(filePaths);
                    if (record != null) {
                        showToast(R.string.collect_record_existed);
                    } else {
                        // The record is saved with role CACHE - 1, then the form is cleared for a
                        // new task.
                        recordBean.setRecordRole(CollectRecordBean.RecordRole.CACHE - 1);
                        daoHelper.saveRecord(recordBean);
                        showToast(R.string.cache_success);
                        resetForm();
                    }
                }
            }
        } else if (id == R.id.tv_upload) {
            // 直接发布
            TaskInfo info = buildFullTaskInfo();
            Log.i("lbs log", "确认发布 TaskInfo " + info);
            CollectRecordBean recordBean = new CollectRecordBuilder(this).buildTaskRecord(info);
            Log.i("lbs log", "确认发布 CollectRecordBean " + recordBean);
            uploadRecord(recordBean);
        } else if (id == R.id.tv_create_template) {
            // 创建模板
            submitTemplate(true, false);
        } else if (id == R.id.tv_delete) {
            // 删除模板
            submitTemplate(false, true);
        } else if (id == R.id.tv_update) {
            // 编辑模板
            submitTemplate(false, false);
        }
    }

    private void showCategoryPicker() {
        // With a cached list this opens a dialog of category titles. Otherwise it asks the
        // presenter using an empty code, and showCategories reopens this picker once data arrives.
        if (categories != null) {
            ArrayList<String> titles = new ArrayList<>();
            for (TaskCategoryInfo info : categories) {
                titles.add(info.getText());
            }
            DialogUtils.showListDialog(AddTaskActivity.this, titles, new OptionDialog.ListDialogListener() {
                @Override
                public void onItemSelected(int which) {
                    linearSubCategory.setVisibility(View.VISIBLE);
                    linearCategory.setText(categories.get(which).getText());
                    String newCode = categories.get(which).getCode();
                    // Picking the same category again only rewrites its label. A new one clears
                    // the sub-category, drops its cached list and opens the sub picker, which
                    // fetches the list for the new code. It also clears people, score and address,
                    // since those depend on the category.
                    if (!newCode.equals(categoryCode)) {
                        categoryCode = newCode;
                        subCategoryCode = "";
                        linearSubCategory.setText(getString(R.string.task_sub_category_tip));
                        if (subCategories != null) {
                            subCategories.clear();
                        }
                        subCategories = null;
                        showSubCategoryPicker(categoryCode);
                        resetPersonFieldsInline();
                    }
                }
            });
        } else {
            ((TaskCategoryContract.Presenter) presenter).searchTasks("");
        }
    }

    /**
     * The parameter shadows the field; every caller here passes the field's current value.
     */
    private void showSubCategoryPicker(final String categoryCode) {
        if (subCategories != null) {
            ArrayList<String> titles = new ArrayList<>();
            for (TaskCategoryInfo info : subCategories) {
                titles.add(info.getText());
            }
            DialogUtils.showListDialog(AddTaskActivity.this, titles, new OptionDialog.ListDialogListener() {
                @Override
                public void onItemSelected(int which) {
                    linearSubCategory.setText(subCategories.get(which).getText());
                    String newCode = subCategories.get(which).getCode();
                    // A new sub-category reconfigures the need-person row and clears people, score
                    // and address; picking the same one changes only the label.
                    if (!newCode.equals(subCategoryCode)) {
                        subCategoryCode = newCode;
                        updatePersonField();
                        resetPersonFieldsInline();
                    }
                }
            });
        } else {
            ((TaskCategoryContract.Presenter) presenter).searchTasks(categoryCode);
        }
    }

    /**
     * 选择领导人员
     */
    private void pickLeader() {
        // Both people pickers send the category code and the previous selection, and return to
        // onActivityResult under their own request code.
        if (!TextUtils.isEmpty(categoryCode) && !TextUtils.isEmpty(subCategoryCode)) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/task/PickTaskReceiverActivity")
                    .withString("taskCode", categoryCode)
                    .withBoolean("isPickLeader", true)
                    .withBoolean("isCustom", leaderCustom)
                    .withParcelableArrayList("receiverNodes", (ArrayList<? extends Parcelable>) leaderNodes)
                    .navigation(this, requestPickLeader);
        } else {
            showToast(R.string.task_category_empty_tip);
        }
    }

    /**
     * 选择接收人员
     */
    private void pickReceiver() {
        // Works like pickLeader, except that isPickLeader is false and the result fills the
        // receiver fields.
        if (!TextUtils.isEmpty(categoryCode) && !TextUtils.isEmpty(subCategoryCode)) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/task/PickTaskReceiverActivity")
                    .withString("taskCode", categoryCode)
                    .withBoolean("isPickLeader", false)
                    .withBoolean("isCustom", receiverCustom)
                    .withParcelableArrayList("receiverNodes", (ArrayList<? extends Parcelable>) receiverNodes)
                    .navigation(this, requestPickReceiver);
        } else {
            showToast(R.string.task_category_empty_tip);
        }
    }

    /**
     * 选择开始或结束时间
     *
     * @param title       标题
     * @param currentTime 当前时间
     */
    private void showDateTimePicker(final int id, String title, long currentTime) {
        // Each selection updates only the field of the row that opened the picker; the confirm and
        // cancel hooks do nothing, so all work happens in onTimeSelected.
        DatePicker datePicker = new DatePicker(this, title, new DatePicker.DatePickerCallback() {
            @Override
            public void onTimeSelected(long millis) {
                String time = DateUtils.formatMillisWithPattern(millis, "yyyy-MM-dd HH:mm");
                if (id == R.id.linear_begin_time) {
                    beginTime = millis;
                    linearBeginTime.setText(time);
                    updateScore();
                } else if (id == R.id.linear_end_time) {
                    endTime = millis;
                    endReceiveTime = endTime;
                    linearEndTime.setText(time);
                    linearEndReceiveTime.setText(time);
                    updateScore();
                } else if (id == R.id.linear_begin_receive_time) {
                    beginReceiveTime = millis;
                    linearBeginReceiveTime.setText(time);
                } else if (id == R.id.linear_end_receive_time) {
                    endReceiveTime = millis;
                    linearEndReceiveTime.setText(time);
                }
            }

            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
        // Preset so the dialog opens on the default computed in onFormStart.
        datePicker.time = currentTime;
        datePicker.show();
    }

    private void applyMarkerResult(MarkerResult markerResult) {
        // Turns a MarkerResult into the strings the TaskInfo carries and updates the labels; a
        // null result leaves everything unchanged.
        if (markerResult != null) {
            int personNum = 0;
            // A missing route list is encoded as the JSON form of an empty string.
            routes = new Gson().toJson(markerResult.getRoutes() == null ? "" : markerResult.getRoutes());
            List<MarkerInfo> markers = markerResult.getMarkers();
            if (markers != null && !markers.isEmpty()) {
                StringBuilder addressBuilder = new StringBuilder();
                StringBuilder locationBuilder = new StringBuilder();
                StringBuilder tipAddressBuilder = new StringBuilder();
                // For the patrol category only the first two markers are used.
                if (TaskRules.isGeneralPublicPeacePatrol(categoryCode, subCategoryCode) && markers.size() > 2) {
                    markers = markers.subList(0, 2);
                }
                for (int i = 0; i < markers.size(); i++) {
                    MarkerInfo markerInfo = markers.get(i);
                    String address = markerInfo.getAddress();
                    if (TextUtils.isEmpty(address)) {
                        address = getString(R.string.address_empty);
                    }
                    // The label takes the first two addresses as 'A|B...'; with a single marker it
                    // reads 'A|'.
                    if (i < 2) {
                        tipAddressBuilder.append(address).append(i == 0 ? "|" : "...");
                    }
                    // Each marker adds 'lon,lat', or 'lon,lat,num' when it limits people with a
                    // positive count. For example, markers A (no limit) and B (limit 4) give
                    // addresses 'A|B' and locations 'lonA,latA|lonB,latB,4' once the trailing '|'
                    // is dropped.
                    addressBuilder.append(address).append("|");
                    LatLng latLng = MapUtils.createLatLng(markerInfo.getLat(), markerInfo.getLon());
                    if (markerInfo.isLimitPerson() && markerInfo.getNum() > 0) {
                        // x1,y1,z1|x2,y2,z2
                        locationBuilder.append(latLng.longitude).append(",").append(latLng.latitude)
                                .append(",").append(markerInfo.getNum());
                    } else {
                        locationBuilder.append(latLng.longitude).append(",").append(latLng.latitude);
                    }
                    locationBuilder.append("|");
                    // Every marker's count adds to personNum, including markers without a limit.
                    personNum += markerInfo.getNum();
                }
                if (addressBuilder.length() > 0) {
                    addressBuilder.deleteCharAt(addressBuilder.length() - 1);
                    addresses = addressBuilder.toString();
                }
                if (locationBuilder.length() > 0) {
                    locationBuilder.deleteCharAt(locationBuilder.length() - 1);
                    locations = locationBuilder.toString();
                }
                linearAddress.setText(tipAddressBuilder.toString());
            } else {
                // With no markers only the label resets; addresses and locations keep their
                // previous values, while routes has already been rewritten.
                linearAddress.setText(getString(R.string.mark_address_tip));
            }
            // Template screens hide the people row, so it is updated only outside modes 2 to 4.
            if (!isTemplateMode()) {
                linearNeedPerson.setText(String.valueOf(personNum));
            }
        }
    }

    /**
     * Copies category, description and address data from a template and rebuilds markerResult from
     * its strings; times, people and files are not taken from it. updatePersonField runs even for
     * a null template, so the people row matches the current codes.
     */
    private void fillFromTemplate(TemplateInfo templateInfo) {
        if (templateInfo != null) {
            categoryCode = templateInfo.getCategory();
            subCategoryCode = templateInfo.getSubCategory();
            routes = templateInfo.getRoutes();
            locations = templateInfo.getLocations();
            addresses = templateInfo.getAddresses();
            markerResult = new MarkerResult(routes, addresses, locations);

            linearSubject.setText(templateInfo.getSubject());
            linearCategory.setText(templateInfo.getCategoryName());
            linearSubCategory.setText(templateInfo.getSubCategoryName());
            linearTaskContent.setText(templateInfo.getDescription());

            if (!TextUtils.isEmpty(addresses)) {
                String[] array = addresses.split("\\|");
                String tipAddress = addresses;
                if (array.length > 2) {
                    tipAddress = array[0] + "|" + array[1] + "...";
                }
                linearAddress.setText(tipAddress);
            }
        }
        updatePersonField();
    }

    /**
     * Mode 5 is excluded, so publishing from a template uses the normal people handling.
     */
    private boolean isTemplateMode() {
        return mType == 2 || mType == 3 || mType == 4;
    }

    /**
     * Delete sends only the template id to the presenter. Create and update first require a
     * template name, then pass buildTaskInfo's checks, and send the TaskInfo as JSON with isCreate
     * telling them apart. The presenter answers through onSubmitSuccess or onSubmitFailure, and
     * both close the screen.
     */
    private void submitTemplate(boolean isCreate, boolean isDelete) {
        if (isDelete) {
            // 如果是删除操作，则直接进行删除
            ((TaskCategoryContract.Presenter) presenter).loadCategoryTasks(mTemplateInfo.getId());
        } else {
            if (!TextUtils.isEmpty(linearTemplate.getText())) {
                TaskInfo taskInfo = buildTaskInfo();
                if (taskInfo != null) {
                    String json = gson.toJson(taskInfo);
                    ((TaskCategoryContract.Presenter) presenter).searchTasksByKeyword(json, isCreate);
                }
            } else {
                showToast(R.string.template_name_empty_tip);
            }
        }
    }

    /**
     * 更新需要人员控件
     */
    private void updatePersonField() {
        if (!isTemplateMode()) {
            // Patrol tasks take their people count only from map markers, so the row is required
            // and loses its add icon and click listener. Other categories get an add icon that
            // opens allocation through onFormEnd.
            if (TaskRules.isGeneralPublicPeacePatrol(categoryCode, subCategoryCode)) {
                linearNeedPerson.required = true;
                linearNeedPerson.setTitle(getString(R.string.people));
                linearNeedPerson.icon = 0;
                linearNeedPerson.setLinearClickListener(null);
                linearNeedPerson.setMode(2);
                linearNeedPerson.refresh();
            } else {
                linearNeedPerson.required = false;
                linearNeedPerson.setTitle(getString(R.string.allot_person_label));
                linearNeedPerson.icon = R.drawable.ic_add;
                linearNeedPerson.setLinearClickListener(this);
                linearNeedPerson.refresh();
            }
        }
    }

    /**
     * 更新任务评分
     */
    private void updateScore() {
        // Score is 0 until both codes and both times are set; otherwise it is the factor times the
        // task hours, rounded half-up.
        boolean isEmpty = TextUtils.isEmpty(categoryCode)
                || TextUtils.isEmpty(subCategoryCode) || beginTime <= 0 || endTime <= 0;
        if (isEmpty) {
            score = 0;
        } else {
            int factor = 0;
            double taskTime = 0;
            String categoryCode = this.categoryCode;
            String subCategoryCode = this.subCategoryCode;
            if (!TextUtils.isEmpty(categoryCode) && !TextUtils.isEmpty(subCategoryCode)) {
                // Factor per category pair; pairs not listed keep factor 0 and so score 0.
                if (categoryCode.equals("info-collection") && subCategoryCode.equals("car-info-collection")
                        || categoryCode.equals("general-public") && subCategoryCode.equals("clue-report")) {
                    factor = 1;
                } else if (categoryCode.equals("info-collection") && subCategoryCode.equals("house-info-collection")
                        || categoryCode.equals("info-collection") && subCategoryCode.equals("people-info-collection")) {
                    factor = 3;
                } else if (categoryCode.equals("general-public") && subCategoryCode.equals("peace-patrol")
                        || categoryCode.equals("general-public") && subCategoryCode.equals("zhan-gang")

                        || categoryCode.equals("duty-traffic-police") && subCategoryCode.equals("wai-qin")
                        || categoryCode.equals("duty-traffic-police") && subCategoryCode.equals("nei-qin")
                        || categoryCode.equals("duty-traffic-police") && subCategoryCode.equals("trainning")
                        || categoryCode.equals("duty-traffic-police") && subCategoryCode.equals("trainning-one")
                        || categoryCode.equals("duty-traffic-police") && subCategoryCode.equals("trainning-two")
                        || categoryCode.equals("duty-traffic-police") && subCategoryCode.equals("trainning-three")

                        || categoryCode.equals("duty-anti-pickpocket") && subCategoryCode.equals("car-anti-pickpocket")
                        || categoryCode.equals("duty-anti-pickpocket") && subCategoryCode.equals("keep-station")

                        || categoryCode.equals("general-public") && subCategoryCode.equals("genera-public-propaganda")
                        || categoryCode.equals("duty-anti-pickpocket") && subCategoryCode.equals("keep-watch-propaganda")) {
                    factor = 10;
                } else if (categoryCode.equals("duty-traffic-police") && subCategoryCode.equals("te-qin")
                        || categoryCode.equals("duty-anti-pickpocket") && subCategoryCode.equals("large-activity")) {
                    factor = 20;
                }
            }
            long time = endTime - beginTime;
            // 毫秒数除以 1小时毫秒数
            taskTime = (time <= 0) ? 0 : (time * 1.0F / (3600 * 1000));

            double finalScore = 0;
            // Clue reports and all info-collection pairs score the flat factor whatever the
            // duration, so people-info-collection scores 3. Others scale with time: peace-patrol
            // over 1.5 hours gives 10 × 1.5 = 15, and over 1.25 hours gives 12.5, rounded half-up
            // to 13.
            if ((categoryCode.equals("general-public") && subCategoryCode.equals("clue-report"))
                    || categoryCode.equals("info-collection")) {
                finalScore = factor;
            } else {
                finalScore = factor * taskTime;
            }
            score = new BigDecimal(finalScore).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        }
        linearScore.setText(String.valueOf(score));
    }

    /**
     * Returns every field to its unset value (empty strings, 0, null markerResult) and every row
     * to its prompt, at startup and after saving a draft. The category caches, leaderNodes and
     * receiverNodes are left as they are.
     */
    private void resetForm() {
        // 表单变量重置
        categoryCode = "";
        subCategoryCode = "";
        beginTime = 0;
        endTime = 0;
        beginReceiveTime = 0;
        endReceiveTime = 0;
        leaders = "";
        receiverUser = "";
        markerResult = null;
        routes = "";
        locations = "";
        addresses = "";
        allotWay = 0;
        score = 0;

        // 任务表单刷新
        linearSubject.setText("");
        linearCategory.setText(getString(R.string.task_category_tip));
        linearSubCategory.setText(getString(R.string.task_sub_category_tip));
        linearTaskContent.setText("");
        linearAddress.setText(getString(R.string.mark_address_tip));
        linearBeginTime.setText(getString(R.string.task_begin_time_tip));
        linearEndTime.setText(getString(R.string.task_end_time_tip));
        linearScore.setText("0");
        linearLeader.setText(getString(R.string.leader_person_tip));
        linearReceiver.setText(getString(R.string.receiver_hint));
        linearBeginReceiveTime.setText(getString(R.string.begin_receive_time_tip));
        linearEndReceiveTime.setText(getString(R.string.end_receive_time_tip));
        linearNeedPerson.setText("0");
        gridImageView.clearItems();
    }

    /**
     * Clears what depends on the category. Outside template modes this covers leaders, receivers,
     * their labels and the score, which updateScore then recomputes for the new codes. In every
     * mode it also clears the map selection and its label.
     */
    private void resetPersonFieldsInline() {
        if (!isTemplateMode()) {
            leaders = "";
            receiverUser = "";
            linearScore.setText("0");
            linearLeader.setText(getString(R.string.leader_person_tip));
            linearReceiver.setText(getString(R.string.receiver_hint));
            linearNeedPerson.setText("0");
            updateScore();
        }
        markerResult = null;
        linearAddress.setText(getString(R.string.mark_address_tip));
    }

    /**
     * Template variant: the same checks as buildFullTaskInfo up to the address check, with no
     * time, receiver or people checks; the first failure shows a toast and returns null.
     */
    private TaskInfo buildTaskInfo() {
        String subject = linearSubject.getText();
        String categoryTitle = linearCategory.getText();
        String subCategoryTitle = linearSubCategory.getText();
        String description = linearTaskContent.getText();

        int resId = 0;
        if (TextUtils.isEmpty(subject)) {
            resId = R.string.subject_empty_tip;
        } else if (subject.length() < 5) {
            resId = R.string.task_subject_format_error_tip;
        } else if (TextUtils.isEmpty(categoryCode)) {
            resId = R.string.task_category_tip;
        } else if (TextUtils.isEmpty(subCategoryCode)) {
            resId = R.string.task_sub_category_tip;
        } else if (TextUtils.isEmpty(description)) {
            resId = R.string.task_content_tip;
        } else if (description.length() < 5) {
            resId = R.string.task_content_format_error_tip;
        } else if (markerResult == null) {
            resId = R.string.mark_address_tip;
        } else if (TaskRules.isGeneralPublicPeacePatrol(categoryCode, subCategoryCode) &&
                (markerResult.getMarkers() == null || markerResult.getMarkers().size() < 2)) {
            resId = R.string.patrol_address_tip;
        }

        // A nonzero resId marks the first check that failed.
        if (resId > 0) {
            showToast(resId);
            return null;
        }

        TaskInfo taskInfo = new TaskInfo();
        taskInfo.setSubject(subject);
        taskInfo.setCategory(categoryCode);
        taskInfo.setCategoryName(categoryTitle);
        taskInfo.setSubCategory(subCategoryCode);
        taskInfo.setSubCategoryName(subCategoryTitle);
        taskInfo.setDescription(description);
        taskInfo.setRoutes(routes);
        taskInfo.setType("general");
        taskInfo.setAddresses(addresses);
        taskInfo.setLocations(locations);
        taskInfo.setStatus(1);
        // Detail mode carries the template's id and ttype. The create modes stamp the current time
        // and set ttype 0 for mode 3 and 1 for mode 2.
        if (mType == 4) {
            // 如果是模板详情，需要获取模板ID
            taskInfo.setId(mTemplateInfo.getId());
            taskInfo.setTtype(mTemplateInfo.getTtype());
        }
        if (mType == 2 || mType == 3) {
            taskInfo.setCreatedTime(DensityUtils.getCurrentTime(this));
            taskInfo.setTtype(mType == 3 ? 0 : 1);
        }
        taskInfo.setTplName(linearTemplate.getText());

        // Times are not entered on template screens, so fixed offsets overwrite the fields: now
        // 09:00 gives begin 09:03, end 09:38 and receiving 09:01 to 09:38.
        beginTime = DensityUtils.getCurrentTime(this) + (3 * 60 * 1000L);
        endTime = beginTime + (35 * 60 * 1000L);
        beginReceiveTime = beginTime - (2 * 60 * 1000L);
        endReceiveTime = endTime;

        taskInfo.setBeginTime(beginTime);
        taskInfo.setEndTime(endTime);
        taskInfo.setReceiveBeginTime(beginReceiveTime);
        taskInfo.setReceiveEndTime(endReceiveTime);

        return taskInfo;
    }

    private TaskInfo buildFullTaskInfo() {
        // Full validation for both publishing and saving a draft. Checks run in the order shown,
        // and the first failure shows its toast and returns null; an empty subject is reported
        // even when the category is also missing.
        String subject = linearSubject.getText();
        String categoryTitle = linearCategory.getText();
        String subCategoryTitle = linearSubCategory.getText();
        String description = linearTaskContent.getText();
        // This class writes only digit strings into the row, and an empty value counts as 0.
        int needPersonNum = TextUtils.isEmpty(linearNeedPerson.getText()) ? 0 :
                Integer.parseInt(linearNeedPerson.getText());

        int resId = 0;
        if (TextUtils.isEmpty(subject)) {
            resId = R.string.subject_empty_tip;
        } else if (subject.length() < 5) {
            resId = R.string.task_subject_format_error_tip;
        } else if (TextUtils.isEmpty(categoryCode)) {
            resId = R.string.task_category_tip;
        } else if (TextUtils.isEmpty(subCategoryCode)) {
            resId = R.string.task_sub_category_tip;
        } else if (TextUtils.isEmpty(description)) {
            resId = R.string.task_content_tip;
        } else if (description.length() < 5) {
            resId = R.string.task_content_format_error_tip;
        } else if (markerResult == null) {
            resId = R.string.mark_address_tip;
        } else if (TaskRules.isGeneralPublicPeacePatrol(categoryCode, subCategoryCode) &&
                (markerResult.getMarkers() == null || markerResult.getMarkers().size() < 2)) {
            resId = R.string.patrol_address_tip;
        } else if (beginTime <= 0) {
            resId = R.string.task_begin_time_tip;
        } else if (endTime <= 0) {
            resId = R.string.task_end_time_tip;
        } else if (beginTime > endTime) {
            resId = R.string.task_begin_time_error_tip;
        } else if (TextUtils.isEmpty(receiverUser)) {
            resId = R.string.pick_task_receiver_label;
        } else if (beginReceiveTime <= 0) {
            resId = R.string.task_begin_receiver_time_tip;
        } else if (endReceiveTime <= 0) {
            resId = R.string.task_end_receiver_time_tip;
        } else if (beginReceiveTime > endReceiveTime) {
            resId = R.string.begin_receive_time_error_tip1;
        } else if (beginReceiveTime > beginTime) {
            resId = R.string.begin_receive_time_error_tip2;
        } else if (endReceiveTime > endTime) {
            resId = R.string.end_receive_time_error_tip1;
        }

        if (resId > 0) {
            showToast(resId);
            return null;
        }

        // The people count is checked last, with a message that depends on whether the count comes
        // from markers (patrol) or from allocation.
        if (needPersonNum <= 0) {
            showToast(TaskRules.isGeneralPublicPeacePatrol(categoryCode, subCategoryCode) ?
                    R.string.need_person_tip1 : R.string.need_person_tip2);
            return null;
        }

        TaskInfo taskInfo = new TaskInfo();
        taskInfo.setSubject(subject);
        taskInfo.setCategory(categoryCode);
        taskInfo.setCategoryName(categoryTitle);
        taskInfo.setSubCategory(subCategoryCode);
        taskInfo.setSubCategoryName(subCategoryTitle);
        taskInfo.setDescription(description);
        taskInfo.setNumOfPeople(needPersonNum);
        taskInfo.setRoutes(routes);
        taskInfo.setBeginTime(beginTime);
        taskInfo.setEndTime(endTime);
        taskInfo.setReceiveBeginTime(beginReceiveTime);
        taskInfo.setReceiveEndTime(endReceiveTime);
        // The score is whatever the last updateScore run produced.
        taskInfo.setMaxScore(score);
        taskInfo.setType("general");
        // Leaders are optional and left unset when none were picked.
        if (!TextUtils.isEmpty(leaders)) {
            taskInfo.setLeaders(leaders);
        }
        taskInfo.setUserScope(receiverUser);
        taskInfo.setAddresses(addresses);
        taskInfo.setLocations(locations);
        taskInfo.setDelivery_method(allotWay);
        Log.i("lbs log", "=======mGridImageView.getFilePaths(): " + gridImageView.getFilePaths());
        // Attachments come from the grid's current items.
        taskInfo.setFilePaths(gridImageView.getFilePaths());

        return taskInfo;
    }

    /**
     * Wraps a file path as a thumbnail item in the grid, with no existence or count check at this
     * point.
     */
    private void addThumb(String thumb) {
        Log.i("lbs log", "添加数据项： " + thumb);
        ThumbInfo info = new ThumbInfo(thumb);
        gridImageView.addItem(info);
    }
}
