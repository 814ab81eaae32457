package com.veldafen.people.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The host's part: boots the app as a phone would (its Application is made by Robolectric from the
 * manifest, then the LAUNCHER activity), starts every activity the app starts, delivers results
 * back to the activity that asked for them, and lets a person or a test look at the screen and act
 * on it.
 */
public final class Host {

    public static StubServer server;

    /**
     * Starts the server stand-in once per Robolectric sandbox (each has its own Host class) on a free
     * port, and points the app at it; the setting is the JVM's, so every call points it back.
     */
    public static StubServer server() {
        try {
            if (server == null) {
                server = StubServer.start(0);
            } else if (booted != RuntimeEnvironment.getApplication()) {
                server.store().reset();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        booted = RuntimeEnvironment.getApplication();
        System.setProperty("people.server", server.baseUrl());
        return server;
    }

    /** The app the server's data was last reset for: each test's boot starts from the seed data. */
    private static Application booted;

    private static final class Entry {
        ActivityController<? extends Activity> controller;
        Activity parent;
        int requestCode;
    }

    private final List<Entry> stack = new ArrayList<>();

    /** Intents the app started that no activity of its own answers (installer, gallery, ...), oldest first. */
    public final List<Intent> handedOut = new ArrayList<>();
    /** The activity and request code that asked for a result from a handed-out intent. */
    private final Map<Intent, Entry> askers = new java.util.IdentityHashMap<>();

    /**
     * A phone starts each boot in a new process; tests share one JVM, so the app's singletons that
     * hold the previous boot's context, database or preferences are let go here.
     */
    private static final String[] SINGLETONS = {"com.preference.ImageLoader",
            "com.veldafen.baselib.database.DaoHelper", "com.veldafen.baselib.components.bus.EventBus",
            "com.veldafen.baselib.network.RetrofitClient", "com.veldafen.baselib.network.manager.ServiceManager",
            "com.veldafen.baselib.utils.ServiceStore", "com.veldafen.uploadlib.network.callback.UploadManager"};

    /** The previous boot's host: its process ends with a new boot, and the services it ran (the heartbeat's timer) with it. */
    private static Host last;

    public Host() {
        if (last != null) {
            for (ServiceController<? extends Service> c : last.services.values()) {
                try {
                    c.destroy();
                } catch (RuntimeException ignored) {
                }
            }
            last.services.clear();
        }
        last = this;
        for (String name : SINGLETONS) {
            try {
                java.lang.reflect.Field f = Class.forName(name).getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        try {
            // FileProvider keeps each authority's roots, which hold the previous boot's data dir.
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /** The app's started services that have not stopped, by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Signs an account the server stand-in knows in, as the login screen does after the server's
     * answer: user, token, user type and account (password 123456) go into the session store.
     */
    public com.veldafen.baselib.data.UserInfo signIn(String username) {
        com.preference.ImageLoader.getInstance(app());
        com.veldafen.baselib.data.UserInfo user = new com.google.gson.Gson().fromJson(
                server().store().login(server().store().user("username", username)), com.veldafen.baselib.data.UserInfo.class);
        com.preference.ImageLoader.saveUserInfo(user);
        com.preference.ImageLoader.saveToken(user.getToken());
        com.preference.ImageLoader.saveUserType(user.getType());
        com.preference.ImageLoader.saveAccount(new com.veldafen.baselib.data.AccountInfo(username, "123456"));
        return user;
    }

    /** Starts the manifest's LAUNCHER activity and lets it settle. */
    public Activity launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        start(intent, null, -1);
        settle(1500);
        return top();
    }

    /** Starts an activity of the app directly, as its route or a notification would. */
    public Activity open(Intent intent) {
        start(intent, null, -1);
        settle(800);
        return top();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Activity parent, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty() && !top().isFinishing()) {
                // As on a phone, the screen below is paused while another one is shown over it.
                stack.get(stack.size() - 1).controller.pause();
            }
            Entry e = new Entry();
            e.parent = parent;
            e.requestCode = requestCode;
            stack.add(e);
            e.controller = Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Runs the main looper with the clock going on, starting and finishing activities, for ms. */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            step();
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        step();
    }

    /** Starts (or sends the intent to) a service the app started, and destroys those it stopped or that stopped themselves. */
    @SuppressWarnings("unchecked")
    private void services() {
        services.values().removeIf(c -> {
            if (!shadowOf(c.get()).isStoppedBySelf()) return false;
            c.destroy();
            return true;
        });
        Intent intent;
        while ((intent = shadowOf(app()).getNextStoppedService()) != null) {
            ServiceController<? extends Service> c = intent.getComponent() == null ? null : services.remove(intent.getComponent().getClassName());
            if (c != null) {
                c.destroy();
            }
        }
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> c = services.get(name);
            try {
                if (c == null) {
                    c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                    services.put(name, c);
                }
            } catch (ClassNotFoundException ex) {
                throw new IllegalStateException(ex);
            }
            c.withIntent(intent).startCommand(0, ++startId);
        }
    }

    private void step() {
        services();
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            Activity top = top();
            ShadowActivity.IntentForResult forResult = top == null ? null : shadowOf(top).peekNextStartedActivityForResult();
            int requestCode = -1;
            if (forResult != null && forResult.intent == next) {
                shadowOf(top).getNextStartedActivityForResult();
                requestCode = forResult.requestCode;
            }
            // An intent for another app's screen (the camera's, say) is handed out like an implicit one.
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
                start(next, top, requestCode);
            } else {
                handedOut.add(next);
                if (requestCode >= 0) {
                    Entry asker = new Entry();
                    asker.parent = top;
                    asker.requestCode = requestCode;
                    askers.put(next, asker);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            Activity a = e.controller.get();
            if (a.isFinishing() || a.isDestroyed()) {
                stack.remove(i);
                if (!a.isDestroyed()) {
                    e.controller.pause().stop().destroy();
                }
                if (e.parent != null && e.requestCode >= 0 && !e.parent.isDestroyed()) {
                    shadowOf(e.parent).callOnActivityResult(e.requestCode, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                Activity now = top();
                if (now != null && i == stack.size()) {
                    stack.get(stack.size() - 1).controller.resume();
                }
                i = Math.min(i, stack.size());
            }
        }
    }

    // ---- what a person does ----

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        android.widget.PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).getWindow() != null) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    public String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** A shown view whose id name or text is the given string; the popup shown, then dialogs, first. */
    public View find(String idOrText) {
        for (View root : roots()) {
            View v = find(root, idOrText);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private View find(View v, String key) {
        if (!v.isShown()) {
            return null;
        }
        if (key.equals(idName(v)) || (v instanceof TextView && key.contentEquals(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), key);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private View need(String key) {
        View v = find(key);
        if (v == null) {
            throw new AssertionError("no shown view '" + key + "' on\n" + screen());
        }
        return v;
    }

    /** Clicks the view, or the nearest clickable parent of a plain text. */
    public void click(String idOrText) {
        View v = need(idOrText);
        View c = v;
        while (!c.isClickable() && c.getParent() instanceof View) {
            c = (View) c.getParent();
        }
        (c.isClickable() ? c : v).performClick();
        settle(800);
    }

    private static View editText(View v) {
        if (v instanceof EditText) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /** Swipes a pager to its next page. */
    public void swipe(String id) {
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) need(id);
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        settle(300);
    }

    /**
     * A person takes the picture the app last asked the camera app for: a small JPEG written to the
     * intent's EXTRA_OUTPUT, and RESULT_OK to the activity that asked.
     */
    public void photo() throws java.io.IOException {
        for (int i = handedOut.size() - 1; i >= 0; i--) {
            Intent camera = handedOut.get(i);
            if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()) && askers.containsKey(camera)) {
                java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
                try (java.io.OutputStream out = app().getContentResolver().openOutputStream(camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT))) {
                    javax.imageio.ImageIO.write(picture, "jpg", out);
                }
                Entry asker = askers.remove(camera);
                shadowOf(asker.parent).callOnActivityResult(asker.requestCode, Activity.RESULT_OK, new Intent());
                settle(800);
                return;
            }
        }
        throw new AssertionError("the app asked for no photo on\n" + screen());
    }

    /**
     * A person allows the permissions the app asked for last: they are granted and the answer goes
     * to the top activity, as the system's prompt gives it. Returns the permissions asked for.
     */
    public List<String> allow() {
        for (int i = handedOut.size() - 1; i >= 0; i--) {
            Intent ask = handedOut.get(i);
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(ask.getAction())) {
                handedOut.remove(i);
                String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                shadowOf(app()).grantPermissions(names);
                Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]); // 0: PERMISSION_GRANTED
                shadowOf(top()).receiveResult(ask, Activity.RESULT_OK, answer);
                settle(300);
                return java.util.Arrays.asList(names);
            }
        }
        throw new AssertionError("the app asked for no permission on\n" + screen());
    }

    public void type(String id, String text) {
        View v = need(id);
        v = v instanceof EditText ? v : editText(v);
        ((EditText) v).setText(text);
        settle(100);
    }

    public void back() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        Dialog latest = dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
        if (latest != null && latest.isShowing()) {
            latest.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        settle(800);
    }

    /** The shown screen as text: one line a view, with its id and text. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        sb.append("== ").append(top() == null ? "(no activity)" : top().getClass().getName()).append('\n');
        for (View root : roots()) {
            print(root, 0, sb);
        }
        String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            sb.append("toast: ").append(toast).append('\n');
        }
        return sb.toString();
    }

    private void print(View v, int depth, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        CharSequence hint = v instanceof EditText ? ((EditText) v).getHint() : null;
        if (id != null || (text != null && text.length() > 0)) {
            sb.append("  ".repeat(Math.min(depth, 20))).append(v.getClass().getSimpleName());
            if (id != null) {
                sb.append(" #").append(id);
            }
            if (text != null && text.length() > 0) {
                sb.append(" \"").append(text).append('"');
            }
            if (hint != null && hint.length() > 0) {
                sb.append(" hint=\"").append(hint).append('"');
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), depth + 1, sb);
            }
        }
    }

    /** Draws the top window (and a shown dialog over it) into a PNG file. */
    public void shoot(File file) throws Exception {
        View decor = top().getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<View> roots = roots();
        for (int i = roots.size() - 2; i >= 0; i--) {
            View d = roots.get(i);
            int[] at = new int[2];
            d.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            d.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
