/*
 * Each test opens the services editor from the home page through "layout_more" and "编辑", taps
 * service entries, and checks the saved list through ImageLoader and the last toast that
 * ShadowToast caught. editor() empties the saved services before opening the editor.
 * sixthServiceIsRefused instead saves five services first, so the editor opens full. A tap on a
 * service takes the last TextView with that text, because HomeHost.texts returns every match in
 * layout order and the same words can appear more than once on the screen.
 */
package com.veldafen.homelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.preference.ImageLoader;
import com.veldafen.baselib.data.HomeItemInfo;
import com.veldafen.homelib.helper.HomeRouter;
import com.veldafen.people.start.Host;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The services editor a police user opens from the shortcut row: add, refuse, remove, save. */
@RunWith(RobolectricTestRunner.class)
public class AllServiceTest {

    @BeforeClass
    public static void server() {
        // Called once before any test in the class, so the server and its store exist before a
        // screen opens.
        Host.server();
    }

    private static Host editor() {
        // The session store outlives a test here; start from no saved services.
        ImageLoader.saveMyServices(new ArrayList<>());
        Host host = HomeHost.home("police01");
        host.click("layout_more");
        host.click("编辑");
        return host;
    }

    @Test
    public void addedServiceIsSavedAndShownInTheShortcutRow() {
        Host host = editor();
        List<android.widget.TextView> task = HomeHost.texts(host, "我的任务");
        // Tapping the last "我的任务" adds the task service; "完成" then saves it, so the first saved
        // entry has type "task".
        HomeHost.click(host, task.get(task.size() - 1));
        host.click("完成");
        assertEquals("task", ImageLoader.getMyServices().get(0).getType());
        // Leaving the editor and opening a new main screen makes the home page build again from
        // the saved list; the assertion needs at least two matching texts there.
        host.back();
        host.open(new android.content.Intent(host.app(), com.veldafen.people.ui.MainActivity.class));
        assertTrue(host.screen(), HomeHost.texts(host, "我的任务").size() >= 2);
    }

    @Test
    public void duplicateIsRefusedAndTappedServiceIsRemoved() {
        Host host = editor();
        List<android.widget.TextView> task = HomeHost.texts(host, "我的任务");
        HomeHost.click(host, task.get(task.size() - 1));
        // Collected again after the first tap, because that tap changes the editor's views.
        task = HomeHost.texts(host, "我的任务");
        HomeHost.click(host, task.get(task.size() - 1));
        assertEquals("该服务已添加", ShadowToast.getTextOfLatestToast());
        // The first match is now the chosen entry, and tapping it removes it; after "完成" nothing
        // is left in the saved list.
        HomeHost.click(host, HomeHost.texts(host, "我的任务").get(0));
        host.click("完成");
        assertTrue(ImageLoader.getMyServices().isEmpty());
    }

    @Test
    public void convenienceEditorRefusesAServiceAlreadyChosen() {
        // This public account already has "查天气" among its chosen services, so tapping it in the
        // list gives the same refusal toast as a duplicate.
        Host host = HomeHost.home("13900000002");
        host.click("layout_more");
        host.click("编辑");
        List<android.widget.TextView> weather = HomeHost.texts(host, "查天气");
        HomeHost.click(host, weather.get(weather.size() - 1));
        assertEquals("该服务已添加", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sixthServiceIsRefused() {
        Host host = HomeHost.home("police01");
        List<HomeItemInfo> five = new ArrayList<>();
        // Five services are built from their tags and saved before the editor opens, which is the
        // limit that the refusal toast names.
        for (String tag : new String[]{"sign", "clue", "user_manager", "register_user_manager", "notice"}) {
            five.add(HomeRouter.createHomeItem(host.app(), tag));
        }
        ImageLoader.saveMyServices(five);
        host.click("layout_more");
        host.click("编辑");
        // With five already saved, any further tap is refused.
        HomeHost.click(host, HomeHost.texts(host, "辖区巡查").get(HomeHost.texts(host, "辖区巡查").size() - 1));
        assertEquals("最多添加5个服务", ShadowToast.getTextOfLatestToast());
    }
}
