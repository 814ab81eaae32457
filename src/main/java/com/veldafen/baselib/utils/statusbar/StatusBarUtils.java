/*
 * Colors the status bar of an Activity window and sets the shade of its icons and text, in two
 * variants that differ only in the requested shade. Each variant first tries two reflection-based
 * routes; if either succeeds, the color is set directly on API 21+ or through
 * setTranslucentStatusBar on API 19–20. Otherwise API 23+ uses system UI flags and makes the
 * content fit system windows. Below API 19, or on API 19–22 when both reflection routes fail, the
 * window is left unchanged.
 */
package com.veldafen.baselib.utils.statusbar;

import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.veldafen.baselib.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 工具类：修改状态栏背景颜色
 *
 */
public final class StatusBarUtils {

    /**
     * 设置状态栏颜色，并使用深色状态栏文字
     */
    public static void setStatusBarColor(final Activity activity, int statusBarColor) {
        // The second reflection route runs only when the first returns false.
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }

        //修改状态栏字体颜色
        if (applyMiuiDarkMode(activity, true)
                || applyMeizuDarkMode(activity, true)) {
            //设置状态栏颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0 以上直接设置状态栏颜色
                activity.getWindow().setStatusBarColor(statusBarColor);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StatusBarUtils.setTranslucentStatusBar(activity, statusBarColor);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Android 6.0+ 使用系统标志设置深色状态栏文字
                activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // setSystemUiVisibility replaces the whole flag set, so any other visibility flags
                // on the decor view are cleared and only the light-status-bar flag, which draws
                // dark icons, remains.
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                activity.getWindow().setStatusBarColor(statusBarColor);
                ViewGroup mContentView =
                        (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
                View statusBarHackView = mContentView.getChildAt(0);
                // Fitting system windows on the content frame and its first child pads them below
                // the status bar; requestApplyInsets re-dispatches insets so an already laid-out
                // child picks up the change.
                mContentView.setClipToPadding(true);
                mContentView.setFitsSystemWindows(true);
                if (statusBarHackView != null) {
                    statusBarHackView.setFitsSystemWindows(true);
                    ViewCompat.requestApplyInsets(statusBarHackView);
                }
            }
        }
    }

    /**
     * MIUI 设置状态栏字体颜色
     */
    private static boolean applyMiuiDarkMode(Activity activity, boolean isDarkMode) {
        // Returns true only if the class, the field and the setExtraFlags method all resolve and
        // the call succeeds; any exception is printed and yields false.
        try {
            Class<?> clazz = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Window window = activity.getWindow();
            // These window changes happen after the class lookup but before the field and method
            // lookups, so if one of those throws, the flags and the light-status-bar visibility
            // stay applied even though false is returned.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            Class<?> windowClass = activity.getWindow().getClass();
            int darkModeFlag =
                    clazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(clazz);
            Method setExtraFlags =
                    windowClass.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask: with the dark-mode flag as the mask, passing
            // the flag sets that bit and passing 0 clears it, leaving other extra flags untouched.
            setExtraFlags.invoke(activity.getWindow(), isDarkMode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置状态栏颜色，并使用浅色状态栏文字
     */
    public static void setStatusBarColorLegacy(final Activity activity, int statusBarColor) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }

        //修改状态栏字体颜色
        if (applyMiuiDarkMode(activity, false)
                || applyMeizuDarkMode(activity, false)) {
            //设置状态栏颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0 以上直接设置状态栏颜色
                activity.getWindow().setStatusBarColor(statusBarColor);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StatusBarUtils.setTranslucentStatusBar(activity, statusBarColor);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Android 6.0+ 使用系统默认的浅色状态栏文字
                activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Only the layout-stable flag is set, which replaces, and so clears, any
                // light-status-bar flag left by an earlier dark-text call.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                activity.getWindow().setStatusBarColor(statusBarColor);
                ViewGroup mContentView =
                        (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
                View statusBarHackView = mContentView.getChildAt(0);
                mContentView.setClipToPadding(true);
                mContentView.setFitsSystemWindows(true);
                if (statusBarHackView != null) {
                    statusBarHackView.setFitsSystemWindows(true);
                    ViewCompat.requestApplyInsets(statusBarHackView);
                }
            }
        }
    }

    /**
     * 魅族设置状态栏字体颜色
     */
    private static boolean applyMeizuDarkMode(Activity activity, boolean isDarkMode) {
        // Looks up a flag constant and a per-window flag field on the platform's LayoutParams by
        // reflection; if either is missing, getDeclaredField throws and false is returned with the
        // window unchanged.
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field meizuDarkFlagField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field darkFlagField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            meizuDarkFlagField.setAccessible(true);
            darkFlagField.setAccessible(true);
            int value = meizuDarkFlagField.getInt(null);
            int old = darkFlagField.getInt(lp);
            // Sets or clears only the flag's bits: with a flag of 4 and old bits of 5, dark mode
            // keeps 5 and light mode yields 1.
            darkFlagField.setInt(lp, isDarkMode ?
                    (value | old) :
                    (old & (~value)));
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * On API 21+ the window colors the bar itself; on API 19–20 a translucent bar is covered by a
     * colored view of the bar's height.
     */
    private static void setTranslucentStatusBar(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);

            // 清除系统 UI 标志
            window.getDecorView().setSystemUiVisibility(0);

            ViewGroup contentView = window.findViewById(android.R.id.content);
            View rootView = contentView.getChildAt(0);
            if (rootView != null) {
                // 禁用 FitSystemWindows，让内容自己处理系统 insets
                rootView.setFitsSystemWindows(false);
                ViewCompat.requestApplyInsets(rootView); // 请求重新应用 insets
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Android 4.4：使用半透明状态栏，并添加一个与状态栏同高的 View 作为背景
            Window window = activity.getWindow();
            // A translucent status bar lets the window draw beneath it, which is why the colored
            // view and the top margin below are needed.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            ViewGroup contentView = window.findViewById(android.R.id.content);
            View rootView = contentView.getChildAt(0);

            int statusBarHeight = 0;
            // getIdentifier returns 0 when the platform dimension is absent; the height then stays
            // 0, giving a zero-height view and no margin change.
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = activity.getResources().getDimensionPixelOffset(resourceId);
            }

            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // Removing the previously tagged view stops repeated calls from stacking colored views
            // on the decor.
            View existingStatusBarView = decorView.findViewWithTag("statusBarView");
            if (existingStatusBarView != null) {
                decorView.removeView(existingStatusBarView);
            }

            ViewGroup mDecorView = (ViewGroup) activity.getWindow().getDecorView();
            View statusBarView = new View(activity);
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            layoutParams.gravity = Gravity.TOP;
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.setBackgroundColor(statusColor);
            statusBarView.setTag("statusBarView");
            mDecorView.addView(statusBarView);

            // The marginAdded tag makes the offset one-time: with a 48 px bar, the first call
            // raises topMargin from 0 to 48 and later calls leave it at 48. This tag replaces any
            // tag the root view held, and the cast requires FrameLayout params.
            if (rootView != null && !"marginAdded".equals(rootView.getTag())) {
                FrameLayout.LayoutParams rootParams =
                        (FrameLayout.LayoutParams) rootView.getLayoutParams();
                rootParams.topMargin += statusBarHeight;
                rootView.setLayoutParams(rootParams);
                rootView.setTag("marginAdded");
            }

            if (rootView != null) {
                rootView.setFitsSystemWindows(false);
            }

            // The action bar id is looked up in the app's own package; when that view exists and
            // the theme resolves actionBarSize, the content frame is padded by that height, and
            // setPadding sets the other three paddings to 0.
            int actionBarResId = activity.getResources().getIdentifier("action_bar", "id", activity.getPackageName());
            View actionBar = activity.findViewById(actionBarResId);
            if (actionBar != null) {
                TypedValue tv = new TypedValue();
                if (activity.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                    int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
                    ViewGroup contentViewFrame = activity.getWindow().findViewById(android.R.id.content);
                    contentViewFrame.setPadding(0, actionBarHeight, 0, 0);
                }
            }
        }
    }
}
