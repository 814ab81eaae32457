/*
 * Sign-in home screen showing the user's name, a running clock, the location state and today's
 * first and last sign. onCreate asks the presenter for today's records in the Asia/Shanghai zone
 * and starts locating, and the sign area stays disabled until showSignRecords arrives. locateState
 * links location and taps: 0 means no usable location, 1 means waiting for a fix, and 2 means
 * located; only state 2 lets a tap submit a sign. After each sign, showSignResult keeps at most a
 * first and a last entry.
 */
package com.veldafen.signlib.sign;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDLocation;
import com.veldafen.baselib.components.bus.EventBus;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.baselib.user.UserRoles;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.baselib.utils.LocationHelper;
import com.veldafen.signlib.R;
import com.veldafen.signlib.components.inject.SignDagger;
import com.veldafen.signlib.data.SignDayInfo;
import com.veldafen.signlib.data.SignInfo;
import com.veldafen.signlib.sign.contract.SignRecordContract;
import com.veldafen.signlib.sign.presenter.SignRecordPresenter;
import com.veldafen.signlib.sign.view.SignRecordView;
import com.preference.ImageLoader;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * 描述：签到首页，展示最后一次签到的信息
 */
@Route(path = "/sign/SignActivity")
public class SignActivity extends BaseActivity implements SignRecordContract.View2 {

    private TextView         nameText;
    private LinearLayout     recordLayout;
    private FrameLayout signLayout;
    private TextView         signButton;
    TextView relocationText;
    private TextView signTimeText;

    /** 签到类型，默认为10，已有签到记录时为20 */
    private int              recordLimit = 10;

    @Inject public EventBus eventBus;

    @Override public final BasePresenter createPresenter() {
        return new SignRecordPresenter();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);

        // Injection must come before the next line, since eventBus is null until then and register
        // would fail on it.
        SignDagger.getDaggerComponent().inject(this);
        eventBus.register(this);
        nameText = (TextView) findViewById(R.id.tv_name);
        signButton = (TextView) findViewById(R.id.tv_sign);
        signTimeText = (TextView) findViewById(R.id.tv_sign_time);
        recordLayout = (LinearLayout) findViewById(R.id.layout_record);
        relocationText = (TextView)findViewById(R.id.tv_relocation);
        relocationText.setOnClickListener(this);
        signLayout = (FrameLayout) findViewById(R.id.layout_sign);
        signLayout.setOnClickListener(this);

        UserInfo info = ImageLoader.getUserInfo();
        if (info != null) {
            nameText.setText(info.getRealName());
        }

        /** 是否重新定位 */
        if (TextUtils.isEmpty(ImageLoader.getAddress()) ||
                ImageLoader.getLatitude().equals("0") ||
                ImageLoader.getLongitude().equals("0")) {
            // A missing cached address, or a cached latitude or longitude of exactly "0", counts
            // as no location, and state 0 makes a tap ask for GPS instead.
            relocationText.setText(R.string.relocation);
            locateState = 0;
        } else {
            // A cached location is not enough to sign: state 1 holds signing until the helper
            // started below reports a fresh fix.
            relocationText.setText(R.string.position_in);
            locateState = 1;
        }

        // Stays disabled until showSignRecords runs, so no sign goes out before today's records
        // have set recordLimit.
        setSignEnabled(false);
        Calendar calendar = Calendar.getInstance();
        // The fixed zone gives the day as seen in Asia/Shanghai whatever the device zone is;
        // Calendar.MONTH counts from 0, hence the + 1.
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        /** 获取今天的签到记录 */
        ((SignRecordContract.Presenter) presenter).getSignRecord(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));

        locationHelper = new LocationHelper(this);
        locationHelper.listener = new LocationHelper.LocationCallback() {
            @Override public void onLocated(BDLocation location, double lat, double lon, String address) {
                // A fix with either coordinate exactly 0 counts as a failure and drops to state 0;
                // any other fix shows its address and unlocks signing with state 2.
                if (lat != 0 && lon != 0) {
                    relocationText.setText(address);
                    locateState = 2;
                } else {
                    relocationText.setText(getString(R.string.location_fail_tip));
                    locateState = 0;
                }
            }
        };
        locationHelper.start();

        if (isReady()) {
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {

                }
            }, 1000);
        }
    }

    /** 定位成功，则进行签到，否则进行重新定位 */
    public LocationHelper locationHelper;
    int locateState;

    private Handler handler = new Handler();
    private Runnable clockTicker = new Runnable() {
        @Override
        public void run() {
            /** 获取系统时间 */
            long sysTime = System.currentTimeMillis();
            // Device time is shown while it is within 10 whole seconds of the time DensityUtils
            // reports, otherwise the reported time is shown. Integer division truncates: a 9.9 s
            // gap gives 9 and keeps device time, while a 10.9 s gap gives 10 and switches to the
            // reported time.
            long serverTime = DensityUtils.getCurrentTime(SignActivity.this);
            if (Math.abs(sysTime - serverTime) / 1000 < 10) {
                signTimeText.setText(DateUtils.formatMillisWithPattern(sysTime, "HH:mm:ss"));
            } else {
                signTimeText.setText(DateUtils.formatMillisWithPattern(serverTime, "HH:mm:ss"));
            }
            // Reposts itself about once a second until onDestroy removes it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override public void showSignRecords(List<SignDayInfo> list) {
        setSignEnabled(true);
        // Enabling comes first, so signing works even when nothing comes back; an empty result
        // keeps recordLimit at 10 and leaves the button text unchanged.
        if (list == null || list.size() <= 0) return;

        /** 取第一天的签到记录 */
        SignDayInfo info = list.get(0);
        List<SignInfo> infos = info.getSignList();
        if (infos == null || infos.size() <= 0) return;

        // Any record today switches the signType sent by onClick from 10 to 20.
        recordLimit = 20;

        signButton.setText(R.string.go_off_sign);
        recordLayout.removeAllViews();
        /** 只有一条时单独展示，否则展示第一条和最后一条 */
        if (infos.size() < 2) {
            // A single record is both first and last, so both of its lines are hidden. With three
            // records the middle one is skipped, and only entries 0 and 2 are shown.
            recordLayout.addView(createRecordView(infos.get(0), true, true));
        } else {
            recordLayout.addView(createRecordView(infos.get(0), true, false));
            recordLayout.addView(createRecordView(infos.get(infos.size() - 1), false, true));
        }
    }

    /**
     * 构造每条签到数据显示状态
     */
    private SignRecordView createRecordView(SignInfo day, boolean preLineInvisible, boolean posLineInvisible) {
        // preLineInvisible marks the first entry and posLineInvisible the last. Each flag hides
        // its connector line and picks a time format, and the preLine check runs second, so an
        // entry that is both first and last uses the go-to format. Only the last entry gets the
        // main round dot.
        SignRecordView view = new SignRecordView(this);
        view.signInfo = day;
        String format = view.getContext().getString(R.string.sign_time_format);
        if (posLineInvisible) {
            view.posLine.setVisibility(View.INVISIBLE);
            view.pointView.setBackgroundResource(R.drawable.shape_main_round);
            format = view.getContext().getString(R.string.go_off_sign_time_format);
        }
        if (preLineInvisible) {
            view.preLine.setVisibility(View.INVISIBLE);
            format = view.getContext().getString(R.string.go_to_sign_time_format);
        }
        view.timeView.setText(String.format(format, DateUtils.formatMillisWithPattern(day.getSignTime(), "HH:mm")));
        view.addressView.setText(day.getAddress());
        return view;
    }

    @Override public void showSignResult(SignInfo signInfo) {
        if (signInfo != null) {
            // Later taps now send 20 as signType, as they do after existing records are loaded.
            recordLimit = 20;
            signButton.setText(R.string.go_off_sign);
            // With no entries, the new sign is both first and last. With one entry, that entry is
            // redrawn as the first (grey dot, lower line shown, go-to format) and the new sign is
            // appended as the last. With two or more, the last entry is replaced, so the day's
            // first sign stays and the newest becomes the last.
            if (recordLayout.getChildCount() == 0) {
                recordLayout.addView(createRecordView(signInfo, true, true));
            } else if (recordLayout.getChildCount() == 1) {
                SignRecordView view = (SignRecordView) recordLayout.getChildAt(0);
                view.pointView.setBackgroundResource(R.drawable.shape_gray_98_round);
                String format = view.getContext().getString(R.string.sign_time_format);
                view.posLine.setVisibility(View.VISIBLE);
                view.preLine.setVisibility(View.INVISIBLE);
                format = view.getContext().getString(R.string.go_to_sign_time_format);
                view.timeView.setText(String.format(format, DateUtils.formatMillisWithPattern(view.signInfo.getSignTime(), "HH:mm")));
                view.addressView.setText(view.signInfo.getAddress());
                recordLayout.addView(createRecordView(signInfo, false, true));
            } else {
                recordLayout.removeViewAt(recordLayout.getChildCount() - 1);
                recordLayout.addView(createRecordView(signInfo, false, true));
            }
        }
    }

    private void setSignEnabled(boolean enabled) {
        signLayout.setEnabled(enabled);
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.layout_sign) {
            // The address and the "latitude,longitude" string are read from ImageLoader rather
            // than taken from the location callback, and recordLimit goes as signType.
            if (locateState == 2){
                String address = ImageLoader.getAddress();
                String gps = ImageLoader.getLatitude() + "," +
                        ImageLoader.getLongitude();
                ((SignRecordContract.Presenter) presenter).policeSign(address, gps, recordLimit);
            } else if (locateState == 0) {
                showToast(R.string.open_gps_tip);
            } else if (locateState == 1) {
                showToast(R.string.position_in_tip);
            }
        } else if (id == R.id.tv_relocation) {
            /** 定位成功不能再定位了 */
            if (locateState != 2) {
                // Returning to state 1 blocks signing until the new fix arrives; a tap in state 2
                // does nothing here.
                locateState = 1;
                relocationText.setText(R.string.position_in);
                locationHelper.start();
            }
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Only when UserRoles.isNormalUser is true does the menu entry that opens the time-off
        // request screen appear.
        if (UserRoles.isNormalUser(this)) {
            getMenuInflater().inflate(R.menu.sign_menu_sign, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_sign) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/sign/WantTakeTimeOffActivity").navigation();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void showLoading(boolean loading) {
    }

    @Override public void onResume() {
        super.onResume();
        handler.post(clockTicker);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Removing the ticker stops it reposting itself after destruction, and the unregister
        // pairs with the register in onCreate.
        handler.removeCallbacks(clockTicker);
        eventBus.unregister(this);
    }
}
