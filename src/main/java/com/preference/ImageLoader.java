package com.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldafen.baselib.BaseApp;
import com.veldafen.baselib.data.AccountInfo;
import com.veldafen.baselib.data.HomeItemInfo;
import com.veldafen.baselib.data.UserGroup;
import com.veldafen.baselib.data.UserInfo;
import com.veldafen.baselib.network.ApiConfig;
import com.veldafen.baselib.utils.DateUtils;
import com.veldafen.homelib.helper.HomeRouter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's session store, kept in one SharedPreferences file: the signed-in user, token and
 * account, the server clock at login, the last location, the gesture password, first-launch and
 * tip flags, and the home services the user arranged. Objects are stored as JSON.
 */
public final class ImageLoader {

    private static final String FILE = "guard_preference";

    private static ImageLoader instance;

    private static final Gson gson = new Gson();

    private final SharedPreferences prefs;

    private ImageLoader(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Opens the store on first use; a null context falls back to the application's.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context != null ? context : BaseApp.getAppContext());
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return getInstance(null).prefs;
    }

    private static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, gson.toJson(value));
        }
        editor.apply();
    }

    private static void remove(String... keys) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    private static <T> T read(String key, Type type) {
        String json = prefs().getString(key, null);
        return json == null ? null : gson.<T>fromJson(json, type);
    }

    private static <T> List<T> readList(String key, Type type) {
        List<T> list = read(key, type);
        return list != null ? list : new ArrayList<T>();
    }

    // ---- launch, guide and gesture ----

    /**
     * Counts app launches.
     */
    public static void onAppLaunch() {
        int launches = prefs().getInt("launch_count", 0);
        put("launch_count", launches + 1);
    }

    /** True until the guide has been shown once. */
    public static boolean isFirstLaunch() {
        return !prefs().getBoolean("guide_shown", false);
    }

    public static void setGuideShown() {
        put("guide_shown", true);
    }

    public static boolean isGestureSetupPending() {
        return prefs().getBoolean("gesture_setup_pending", false);
    }

    public static void clearGestureSetupPending() {
        put("gesture_setup_pending", false);
    }

    /** The saved gesture pattern (encrypted by its caller), or "" when none is set. */
    public static String getSavedPattern() {
        return prefs().getString("gesture_pattern", "");
    }

    public static void savePattern(String pattern) {
        put("gesture_pattern", pattern);
    }

    public static void clearPattern() {
        remove("gesture_pattern");
    }

    // ---- user, token and login clock ----

    public static UserInfo getUserInfo() {
        return read("user_info", UserInfo.class);
    }

    public static void saveUserInfo(UserInfo userInfo) {
        put("user_info", userInfo);
    }

    public static void clearUserInfo() {
        remove("user_info", "user_type");
    }

    /** 0 for a police account, any other value for a public one; -1 before any login. */
    public static int getUserType() {
        return prefs().getInt("user_type", -1);
    }

    public static void saveUserType(int type) {
        put("user_type", type);
    }

    public static String getToken() {
        return prefs().getString("token", "");
    }

    public static void saveToken(String token) {
        put("token", token);
    }

    public static void clearToken() {
        remove("token");
    }

    /** Server time of the login answer, in milliseconds; 0 before any login. */
    public static long getResponseTime() {
        return prefs().getLong("response_time", 0);
    }

    public static void saveResponseTime(long responseTime) {
        put("response_time", responseTime);
    }

    /** Milliseconds since boot when the login answer arrived. */
    public static long getLoginTime() {
        return prefs().getLong("login_time", 0);
    }

    public static void saveLoginTime(long elapsedRealtime) {
        put("login_time", elapsedRealtime);
    }

    /** Forgets the server clock of the last login. */
    public static void clearLoginState() {
        remove("response_time", "login_time");
    }

    /** Forgets what was cached for the last user: the home items and arranged services. */
    public static void clearCache() {
        remove("home_items", "my_services");
    }

    /**
     * How far the user's group applications are from approved: 0 when every group is approved (or
     * there is none), 1 while one is pending, 2 when one was refused.
     */
    public static int getVerifyLevel() {
        UserInfo userInfo = getUserInfo();
        int level = 0;
        if (userInfo != null && userInfo.getUserGroups() != null) {
            for (UserGroup group : userInfo.getUserGroups()) {
                if (group.getStatus() == 2) {
                    return 2;
                }
                if (group.getStatus() == 0) {
                    level = 1;
                }
            }
        }
        return level;
    }

    // ---- accounts ----

    /** The account that logged in last, or null. */
    public static AccountInfo getAccountInfo() {
        return read("account", AccountInfo.class);
    }

    public static void saveAccount(AccountInfo accountInfo) {
        put("account", accountInfo);
    }

    /** Accounts offered for quick input on the login screen. */
    public static List<AccountInfo> getAccountList() {
        return read("account_list", new TypeToken<List<AccountInfo>>() {
        }.getType());
    }

    public static void saveAccountList(List<AccountInfo> list) {
        put("account_list", list);
    }

    // ---- location ----

    /** Latitude of the last fix as text, "0" before any. */
    public static String getLatitude() {
        return prefs().getString("latitude", "0");
    }

    public static void setLatitude(String latitude) {
        put("latitude", latitude);
    }

    /** Longitude of the last fix as text, "0" before any. */
    public static String getLongitude() {
        return prefs().getString("longitude", "0");
    }

    public static void setLongitude(String longitude) {
        put("longitude", longitude);
    }

    public static String getAddress() {
        return prefs().getString("address", "");
    }

    public static void setAddress(String address) {
        put("address", address);
    }

    public static void setCity(String city) {
        put("city", city);
    }

    public static void setRadius(float radius) {
        put("radius", radius);
    }

    // ---- tips and defaults ----

    public static boolean isExecuteTipRequired() {
        return prefs().getBoolean("execute_tip", true);
    }

    public static void disableExecuteTip() {
        put("execute_tip", false);
    }

    /** A self patrol's default title: today's date followed by "巡逻". */
    public static String getDefaultTitle() {
        return DateUtils.formatMillisWithPattern(System.currentTimeMillis(), "yyyy年MM月dd日") + "巡逻";
    }

    /** Server address saved as a setting ("server_url"), or null; see ApiConfig.getBaseUrl. */
    public static String getServerUrl() {
        return prefs().getString("server_url", null);
    }

    /** Base address that file ids and notice images are appended to: the server's address. */
    public static String getImageBaseUrl() {
        return ApiConfig.getBaseUrl();
    }

    // ---- home items and services ----

    private static final Type HOME_ITEMS = new TypeToken<List<HomeItemInfo>>() {
    }.getType();

    /** The patrol entries the police home page built last. */
    public static void saveHomeItems(List<HomeItemInfo> items) {
        put("home_items", items);
    }

    public static List<HomeItemInfo> getPatrolServices() {
        return readList("home_items", HOME_ITEMS);
    }

    /** The services page's clue section: clue reporting and disposal, as the home router builds them. */
    public static List<HomeItemInfo> getClueServices() {
        List<HomeItemInfo> items = new ArrayList<>();
        for (String tag : new String[]{"clue", "clue_dispose"}) {
            HomeItemInfo item = HomeRouter.createHomeItem(BaseApp.getAppContext(), tag);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /** The services the user arranged as "my services", which also make the shortcut row. */
    public static List<HomeItemInfo> getMyServices() {
        return readList("my_services", HOME_ITEMS);
    }

    public static void saveMyServices(List<HomeItemInfo> services) {
        put("my_services", services);
    }

    /**
     * Orders items as the user arranged "my services"; items not among them keep their order
     * after the others.
     */
    public static void sortItems(List<HomeItemInfo> items) {
        final List<String> order = new ArrayList<>();
        for (HomeItemInfo service : getMyServices()) {
            order.add(service.getType());
        }
        Collections.sort(items, (a, b) -> Integer.compare(rank(order, a), rank(order, b)));
    }

    private static int rank(List<String> order, HomeItemInfo item) {
        int index = order.indexOf(item.getType());
        return index < 0 ? Integer.MAX_VALUE : index;
    }
}
