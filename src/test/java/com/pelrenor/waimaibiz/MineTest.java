/*
 * Drives the Mine tab of MainActivity against the test server: shop name and status, the stored
 * toggles, the open/closed sheet, the version check with download and install, logout, the rows
 * that open other screens, and the printer label. Most checks go through Hawk keys and server
 * state instead of internal fields. Each test registers its own merchant first, so shop data does
 * not carry between tests.
 */
package com.pelrenor.waimaibiz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ToggleButton;

import com.biz.httputils.App;
import com.orhanobut.hawk.Hawk;
import com.pelrenor.waimaibiz.activity.LoginActivity;
import com.pelrenor.waimaibiz.activity.MainActivity;
import com.pelrenor.waimaibiz.activity.MessageManagerActivity;
import com.pelrenor.waimaibiz.activity.MessageSetActivity;
import com.pelrenor.waimaibiz.activity.PrintNewSetActivity;
import com.pelrenor.waimaibiz.activity.ShopBasicInfoActivity;
import com.pelrenor.waimaibiz.model.Api;
import com.pelrenor.waimaibiz.service.DownloadService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MineTest extends AppTest {

    /**
     * Returns the controller, not the activity, so tests can pause and resume it, after the
     * requests made while opening have been answered.
     */
    private static ActivityController<MainActivity> main() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        answered();
        return main;
    }

    @Test
    public void mineTabShowsShopInfoAndKeepsToggles() {
        String mobile = loggedIn();
        MainActivity activity = main().get();
        // A newly registered shop shows its mobile as its name and starts closed.
        assertEquals(mobile, text(activity, R.id.tv_shop_name));
        assertEquals("打烊中", text(activity, R.id.tv_status));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_message_show).getVisibility());
        // The version row shows the installed versionName.
        assertEquals("1.0.0", text(activity, R.id.tv_version));

        // Each toggle writes its own Hawk key, and a second MainActivity is built to check the
        // toggles are read back from there.
        click(activity, R.id.tb_set);
        click(activity, R.id.tb_auto_receive);
        assertEquals(true, Hawk.get("auto"));
        assertEquals(true, Hawk.get("auto_receive"));

        MainActivity again = main().get();
        assertTrue(((ToggleButton) again.findViewById(R.id.tb_set)).isChecked());
        assertTrue(((ToggleButton) again.findViewById(R.id.tb_auto_receive)).isChecked());
    }

    @Test
    public void workStatusSheetChangesShopStatus() {
        String mobile = loggedIn();
        MainActivity activity = main().get();

        // The status row opens a sheet; tapping a row sends the change, and after the answer the
        // label, the Hawk "work" flag and the server's yy_status ("1" open, "0" closed) all agree.
        click(activity, R.id.ll_work_status);
        tapRow("营业中");
        answered();
        assertEquals("营业中", text(activity, R.id.tv_status));
        assertEquals(true, Hawk.get("work"));
        assertEquals("1", server.shop(mobile).get("yy_status"));

        click(activity, R.id.ll_work_status);
        tapRow("已打烊");
        answered();
        assertEquals("打烊中", text(activity, R.id.tv_status));
        assertEquals(false, Hawk.get("work"));
        assertEquals("0", server.shop(mobile).get("yy_status"));
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        loggedIn();
        // These seven bytes are served as the package and must come back byte for byte in the
        // downloaded file.
        byte[] apk = {80, 75, 3, 4, 1, 2, 3};
        server.setLatestVersion("1.0.1", "修复问题", apk);
        // External storage is marked mounted because the download is written to the public
        // Downloads folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = main().get();

        click(activity, R.id.ll_version);
        answered();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复问题", shadowOf(dialog).getMessage());
        // Accepting the dialog starts DownloadService with the package URL under the server's base
        // address.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(Api.BASE_URL + "download/app.apk", download.getStringExtra("url"));

        // The service is built and started by hand, because Robolectric only records started
        // services.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // The install intent is started from the application context once the download ends, so
        // the test polls for it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "waimaibiz.apk");
        // The install intent's data points at waimaibiz.apk in the public Downloads folder, and
        // the file holds the served bytes.
        assertEquals(file.getPath(), install.getData().getPath());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

        // A server version equal to the installed one gives the up-to-date toast, with no dialog.
        server.setLatestVersion("1.0.0", "", apk);
        click(activity, R.id.ll_version);
        answered();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrLowerServerVersionIsUpToDate() {
        loggedIn();
        MainActivity activity = main().get();
        // An empty version and a lower one both count as up to date; the toast is reset each pass
        // so an old toast cannot pass the check.
        for (String version : new String[] {"", "0.9.9"}) {
            server.setLatestVersion(version, "", null);
            ShadowToast.reset();
            click(activity, R.id.ll_version);
            answered();
            assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void versionPartsCompareAsNumbers() {
        loggedIn();
        MainActivity activity = main().get();
        // The installed versionName is changed through the shadow's mutable package info, so the
        // comparison can be tried both ways.
        PackageInfo installed = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName());
        // Parts compare as numbers: 10 beats 9, so 1.10.0 is newer than 1.9.0, though it sorts
        // lower as a string.
        installed.versionName = "1.9.0";
        server.setLatestVersion("1.10.0", "新版本", null);
        click(activity, R.id.ll_version);
        answered();
        assertEquals("新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        installed.versionName = "1.10.0";
        server.setLatestVersion("1.9.0", "", null);
        ShadowToast.reset();
        click(activity, R.id.ll_version);
        answered();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsTokenAndOpensLogin() {
        loggedIn();
        // Kept so it can be put back into App after logout.
        String token = Api.TOKEN;
        Hawk.put("token", token);
        // Seeded values that logout must remove or reset.
        Hawk.put("data", "shop");
        Hawk.put("cloud", true);
        MainActivity activity = main().get();

        click(activity, R.id.bt_back);
        waitFor(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Api.TOKEN);
        assertEquals("", App.getTOKEN());
        assertEquals("", Hawk.get("token"));
        assertFalse(Hawk.contains("data"));
        assertEquals(false, Hawk.get("cloud"));
        // After logout the token is empty in Api, App and Hawk, "data" is gone, "cloud" is false
        // and "is_verify" is "1".
        assertEquals("1", Hawk.get("is_verify"));

        // Only App's token is put back; a fresh MainActivity still reports 请先登录 once its requests
        // settle.
        App.setTOKEN(token);
        Robolectric.buildActivity(MainActivity.class).setup();
        answered();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mineRowsOpenTheirScreens() {
        loggedIn();
        MainActivity activity = main().get();
        // The three arrays are parallel: row i must open screens[i], and that screen's title must
        // read titles[i].
        int[] rows = {R.id.ll_base_info, R.id.ll_print_set, R.id.ll_message_set, R.id.ll_my_message};
        Class<?>[] screens = {ShopBasicInfoActivity.class, PrintNewSetActivity.class,
                MessageSetActivity.class, MessageManagerActivity.class};
        String[] titles = {"店铺基本信息", "打印设置", "消息设置", "我的消息"};
        for (int i = 0; i < rows.length; i++) {
            click(activity, rows[i]);
            Intent next = opened(activity, screens[i]);
            // The started intent is replayed into a real activity so its title text can be read.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
            assertEquals(titles[i], text(screen, R.id.title_name));
        }
    }

    @Test
    public void printerLabelFollowsStoredPrinterChoice() {
        loggedIn();
        ActivityController<MainActivity> main = main();
        // blu with connect "yes" gives 已连接, blu with "no" gives 未连接, and cloud gives 已连接 even with
        // connect "no".
        printer(main, true, false, "yes", "已连接");
        printer(main, true, false, "no", "未连接");
        printer(main, false, true, "no", "已连接");
        // With nothing stored the label falls back to 未连接.
        Hawk.deleteAll();
        main.pause().resume();
        assertEquals("未连接", text(main.get(), R.id.tv_connect));
        answered();
    }

    /** Stores the printer choice as the print settings do, then comes back to the Mine tab. */
    private static void printer(ActivityController<MainActivity> main, boolean blu, boolean cloud,
                                String connect, String label) {
        Hawk.put("blu", blu);
        Hawk.put("cloud", cloud);
        Hawk.put("connect", connect);
        main.pause().resume();
        assertEquals(label, text(main.get(), R.id.tv_connect));
        answered();
    }
}
