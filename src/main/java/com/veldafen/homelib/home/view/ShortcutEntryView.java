/*
 * Builds the home screen's shortcut area for the current user's role and routes taps on it. The
 * constructor reads three role flags once and calls setupShortcuts, which picks the first matching
 * role in a fixed order. For the three roles, the one-tap alarm panel goes into the shortcut
 * container and a row of TabView entries goes into the tab layout. Users with none of the roles
 * get only the alarm panel, placed in the tab row. Every clickable child carries its item type as
 * a String tag, and onClick dispatches on it: alarm types go to the listener from setOneAlarm, the
 * alarm panel opens the alarm screen, and anything else opens through HomeRouter.
 */
package com.veldafen.homelib.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.preference.ImageLoader;
import com.veldafen.baselib.data.HomeItemInfo;
import com.veldafen.baselib.user.UserRoles;
import com.veldafen.baselib.utils.DensityUtils;
import com.veldafen.homelib.R;
import com.veldafen.homelib.helper.HomeRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页快捷入口布局
 */
public class ShortcutEntryView extends FrameLayout implements View.OnClickListener {

    /**
     * Width in pixels of each tab: a fifth of the screen width, so five tabs span a row; on a 1080
     * px wide screen each tab is 216 px.
     */
    private int tabWidth;
    /**
     * Role flags are read only in the constructor, and setupShortcuts checks them in this order
     * with the first true one winning, so the layout reflects the role at construction time.
     */
    private boolean commonServiceEnabled;
    private boolean userManagerEnabled;
    private boolean signEnabled;            // 是否显示签到入口
    private LinearLayout shortcutContainer;
    private HomeItemTitleView titleView;
    private LinearLayout tabLayout;
    /**
     * Source of the saved service list that refreshTabs loads.
     */
    private ImageLoader homeCache;
    /**
     * Entries currently shown as tabs; never set for users without any role flag, and refreshTabs
     * may replace it with a null or empty list from the cache.
     */
    private List<HomeItemInfo> items;
    private Context context;

    public ShortcutEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        tabWidth = DensityUtils.getScreenWidth(context) / 5;
        homeCache = ImageLoader.getInstance(context);
        // The layout must be inflated before the findViewById calls, and those views and the role
        // flags must all be set before setupShortcuts runs, because it uses every one of them.
        inflate(context, R.layout.layout_shortcut_entry, this);
        titleView = findViewById(R.id.mItemTitleView);
        tabLayout = findViewById(R.id.layout_tab);
        shortcutContainer = findViewById(R.id.layout_shortcut_entry_layout_container);
        commonServiceEnabled = UserRoles.isNormalUser(context);
        userManagerEnabled = UserRoles.isSpecialSourceUser(context);
        signEnabled = UserRoles.isNotBusinessUser(context);
        setupShortcuts();
    }

    // 顶部快捷入口
    private TabView createTab(HomeItemInfo info) {
        // Builds one tab sized to tabWidth with a 46 dp icon (false means the size is dp, not
        // pixels); the item type becomes the tag that onClick routes on, and this view receives
        // the click.
        TabView tabView = new TabView(context);
        tabView.setLayoutParams(new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabView.setIconSize(46, false);
        tabView.setTabName(info.getName());
        tabView.setIconResource(info.getShortcutIcon());
        tabView.setTag(info.getType());
        tabView.setOnClickListener(this);
        return tabView;
    }

    /**
     * Chooses the layout by role flag. The first three branches put the alarm panel into
     * shortcutContainer and fill items, then fall through to sorting and building tabs. The last
     * branch puts the panel into tabLayout and returns early, since items is never filled there.
     */
    private void setupShortcuts() {
        if (commonServiceEnabled) {
            titleView.setTitle("常用服务");
            // The row shows the police user's saved services; the editor (capped at five) keeps them.
            titleView.setMoreIcon(R.drawable.icon_more);
            titleView.setMoreClickListener(v -> ARouter.getInstance().build("/home/AllServiceActivity").navigation());

            // Common-service users start with four default entries; the order they appear in is
            // whatever ImageLoader.sortItems produces below.
            items = new ArrayList<>();
            items.add(HomeRouter.createHomeItem(context, "sign"));//签到放最左边
            items.add(HomeRouter.createHomeItem(context, "register_user_manager"));
            items.add(HomeRouter.createHomeItem(context, "user_manager"));
            items.add(HomeRouter.createHomeItem(context, "clue"));

            // Inflated with no parent, so the panel is attached only by the addView call below.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_one_alarm, null);
            float density = DensityUtils.getDensity(context);
            // 12 dp of side padding converted to pixels; at density 3.0 this gives 36 px on each
            // side.
            shortcutContainer.setPadding((int) (12 * density), 0, (int) (12 * density), 0);

            HomeItemInfo alarmLayout = HomeRouter.createHomeItem(context, "one_button_service_110");
            HomeItemInfo evacuateService122 = HomeRouter.createHomeItem(context, "one_button_service_122");

            // START 一键报警
            ImageView alarm = view.findViewById(R.id.layout_one_alarm_img_110);
            alarm.setTag(alarmLayout.getType());
            alarm.setOnClickListener(this);
            ImageView evacuate = view.findViewById(R.id.layout_one_alarm_img_122);
            evacuate.setTag(evacuateService122.getType());
            evacuate.setOnClickListener(this);
            RelativeLayout layoutOneAlarm = view.findViewById(R.id.layout_one_alarm);
            // The panel gets no tag here, so its taps reach onClick's id check and open the alarm
            // screen.
            layoutOneAlarm.setOnClickListener(this);
            // END 一键报警

            shortcutContainer.removeAllViews();
            shortcutContainer.addView(view);
        } else if (userManagerEnabled) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_one_alarm, null);
            float density = DensityUtils.getDensity(context);
            shortcutContainer.setPadding((int) (12 * density), 0, (int) (12 * density), 0);

            HomeItemInfo alarmLayout = HomeRouter.createHomeItem(context, "one_button_service_110");
            HomeItemInfo evacuateService122 = HomeRouter.createHomeItem(context, "one_button_service_122");

            // START 一键报警
            ImageView alarm = view.findViewById(R.id.layout_one_alarm_img_110);
            alarm.setTag(alarmLayout.getType());
            alarm.setOnClickListener(this);
            ImageView evacuate = view.findViewById(R.id.layout_one_alarm_img_122);
            evacuate.setTag(evacuateService122.getType());
            evacuate.setOnClickListener(this);
            RelativeLayout layoutOneAlarm = view.findViewById(R.id.layout_one_alarm);
            layoutOneAlarm.setOnClickListener(this);
            // END 一键报警

            shortcutContainer.removeAllViews();
            shortcutContainer.addView(view);

            titleView.setTitle("常用服务");

            items = new ArrayList<>();
            // This role shows a single tab.
            items.add(HomeRouter.createHomeItem(context, "user_manager"));
        } else if (signEnabled) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_one_alarm, null);
            float density = DensityUtils.getDensity(context);
            shortcutContainer.setPadding((int) (12 * density), 0, (int) (12 * density), 0);

            HomeItemInfo alarmLayout = HomeRouter.createHomeItem(context, "one_button_service_110");
            HomeItemInfo evacuateService122 = HomeRouter.createHomeItem(context, "one_button_service_122");

            // START 一键报警
            ImageView alarm = view.findViewById(R.id.layout_one_alarm_img_110);
            alarm.setTag(alarmLayout.getType());
            alarm.setOnClickListener(this);
            ImageView evacuate = view.findViewById(R.id.layout_one_alarm_img_122);
            evacuate.setTag(evacuateService122.getType());
            evacuate.setOnClickListener(this);
            RelativeLayout layoutOneAlarm = view.findViewById(R.id.layout_one_alarm);
            layoutOneAlarm.setOnClickListener(this);
            // END 一键报警

            shortcutContainer.removeAllViews();
            shortcutContainer.addView(view);

            titleView.setTitle("常用服务");

            items = new ArrayList<>();
            // Here the row holds only the sign-in tab.
            items.add(HomeRouter.createHomeItem(context, "sign"));//签到放最左边
        } else {
            titleView.setTitle("一键报警");
            // The title text is set but the title view is hidden, so no heading shows for this
            // role.
            titleView.setVisibility(GONE);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_one_alarm, null);
            float density = DensityUtils.getDensity(context);
            // Padding goes on tabLayout here because the panel takes the place of the tab row
            // instead of going into the shortcut container.
            tabLayout.setPadding((int) (12 * density), 0, (int) (12 * density), 0);

            HomeItemInfo alarmLayout = HomeRouter.createHomeItem(context, "one_button_service_110");
            HomeItemInfo evacuateService122 = HomeRouter.createHomeItem(context, "one_button_service_122");

            // START 一键报警
            ImageView alarm = view.findViewById(R.id.layout_one_alarm_img_110);
            alarm.setTag(alarmLayout.getType());
            alarm.setOnClickListener(this);
            ImageView evacuate = view.findViewById(R.id.layout_one_alarm_img_122);
            evacuate.setTag(evacuateService122.getType());
            evacuate.setOnClickListener(this);
            RelativeLayout layoutOneAlarm = view.findViewById(R.id.layout_one_alarm);
            layoutOneAlarm.setOnClickListener(this);
            // END 一键报警
            tabLayout.removeAllViews();
            tabLayout.addView(view);
            return;
        }

        // Reached only from the three role branches, each of which has filled items.
        ImageLoader.sortItems(items);

        tabLayout.removeAllViews();
        for (HomeItemInfo item : items) {
            TabView tabView = createTab(item);
            tabLayout.addView(tabView);
        }
    }

    /**
     * Rebuilds the tabs from the cached saved services, and only for common-service users. A null
     * or empty list leaves the tabs on screen unchanged, although items is still overwritten with
     * it. The cached list is not passed through sortItems, so it shows in the cache's order.
     */
    public final void refreshTabs() {
        if (commonServiceEnabled) {
            items = homeCache.getMyServices();
            if (items != null && !items.isEmpty()) {
                tabLayout.removeAllViews();
                for (HomeItemInfo item : items) {
                    TabView tabView = createTab(item);
                    tabLayout.addView(tabView);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Clickable children here store String tags; any other tag type throws
            // ClassCastException, which the catch turns into a logged no-op. A null tag passes the
            // cast and falls through to the panel's id check.
            Object tag = v.getTag();
            String tagObj = (String) tag;
            if ("one_button_service_110".equals(tagObj) || "one_button_service_122".equals(tagObj) || "empty".equals(tagObj)) {
                // Alarm types and "empty" go to the listener from setOneAlarm; if none was set,
                // the call throws, the catch logs it, and the tap does nothing.
                shortcutListener.onShortcutSelected(tagObj);
            } else if (v.getId() == R.id.layout_one_alarm) {
                ARouter.getInstance().build("/home/OneAlarmActivity").navigation();

            } else {
                // Tab taps are opened by HomeRouter using the item type from the tag.
                HomeRouter.openHomeItem(context, tagObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the receiver for alarm taps; it must be set before those taps can reach anything.
     */
    public void setOneAlarm(ShortcutListener shortcutListener) {
        this.shortcutListener = shortcutListener;
    }

    private ShortcutListener shortcutListener;

    public interface ShortcutListener {
        void onShortcutSelected(String type);
    }
}
