/*
 * Covers ShopSettingActivity and the screens its rows open, with the business licence, settlement
 * account and bulletin screens tested in detail. Settings are reached from ShopBasicInfoActivity's
 * ll_shop_setting row, and each row click is judged by the activity and the extras of the intent
 * it starts. Editing screens are driven field by field. They are judged by the shop record the
 * server reports for the logged-in mobile, by result intents and, for the bank screen, by the Hawk
 * entry under bank. A RefreshEvent carrying shop_set posted on EventBus makes the settings screen
 * reload the verify data it passes to the licence screen.
 */
package com.pelrenor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;

import com.biz.httputils.mode.Bank;
import com.biz.httputils.mode.Verify;
import com.orhanobut.hawk.Hawk;
import com.pelrenor.waimaibiz.activity.BulletinManagerActivity;
import com.pelrenor.waimaibiz.activity.BusinessLicenseActivity;
import com.pelrenor.waimaibiz.activity.CateringLicenseActivity;
import com.pelrenor.waimaibiz.activity.EviAlbumActivity;
import com.pelrenor.waimaibiz.activity.IdentityVerifyActivity;
import com.pelrenor.waimaibiz.activity.SetBankActivity;
import com.pelrenor.waimaibiz.activity.ShopBasicInfoActivity;
import com.pelrenor.waimaibiz.activity.ShopSettingActivity;
import com.pelrenor.waimaibiz.model.Api;
import com.pelrenor.waimaibiz.model.RefreshEvent;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ShopSettingTest extends AppTest {

    /** The device's media provider as far as a capture intent needs it: a file stays a file address. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Clicks a row by view ID, then returns the intent that started the expected screen, so each
     * row check fits on one line.
     */
    private static Intent opened(Activity from, int row, Class<?> screen) {
        click(from, row);
        return opened(from, screen);
    }

    /**
     * Builds settings from the intent the basic-info row started, so the extras that path supplies
     * are present. The controller is returned so tests can destroy the activity when they finish.
     */
    private static ActivityController<ShopSettingActivity> openShopSetting() {
        ShopBasicInfoActivity basic = Robolectric.buildActivity(ShopBasicInfoActivity.class).setup().get();
        Intent intent = opened(basic, R.id.ll_shop_setting, ShopSettingActivity.class);
        ActivityController<ShopSettingActivity> controller =
                Robolectric.buildActivity(ShopSettingActivity.class, intent).setup();
        answered();
        return controller;
    }

    /**
     * Writes a real 16 by 16 RGB JPEG so that the upload has a decodable image.
     */
    private static void writePhoto(File file) throws IOException {
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /**
     * Builds the licence screen from a Verify with the given state, number and company, in the
     * form the settings row passes it.
     */
    private static BusinessLicenseActivity licence(String state, String number, String company) {
        Verify verify = new Verify();
        verify.verify = state;
        verify.yz_number = number;
        verify.company_name = company;
        return Robolectric.buildActivity(BusinessLicenseActivity.class,
                new Intent().putExtra("verify", verify)).setup().get();
    }

    @Test
    public void shopSettingRowsOpenTheirScreensAndReloadOnEvent() {
        loggedIn();
        // Puts a bulletin on the server before settings open, so the bulletin row is expected to
        // pass it as the info extra.
        call("biz/v3/shop/shop/set_info", "{\"info\":\"营业到十点\"}");
        ActivityController<ShopSettingActivity> controller = openShopSetting();
        ShopSettingActivity setting = controller.get();

        opened(setting, R.id.ll_verify_identity, IdentityVerifyActivity.class);
        // A shop that has submitted no licence reports verify -1.
        Verify verify = (Verify) opened(setting, R.id.ll_business_license, BusinessLicenseActivity.class)
                .getSerializableExtra("verify");
        assertEquals("-1", verify.verify);
        opened(setting, R.id.ll_catering_license, CateringLicenseActivity.class);
        opened(setting, R.id.ll_bank_setting, SetBankActivity.class);
        assertEquals("1", opened(setting, R.id.ll_album, EviAlbumActivity.class).getStringExtra("type"));

        Intent bulletin = opened(setting, R.id.ll_bulletin, BulletinManagerActivity.class);
        assertEquals("营业到十点", bulletin.getStringExtra("info"));
        // Returning RESULT_OK with new info changes what the bulletin row passes next time,
        // without any reload from the server.
        shadowOf(setting).receiveResult(bulletin, Activity.RESULT_OK, new Intent().putExtra("info", "今日休息"));
        assertEquals("今日休息", opened(setting, R.id.ll_bulletin, BulletinManagerActivity.class)
                .getStringExtra("info"));

        // Licence data submitted directly to the server shows up only after the shop_set event;
        // after it, verify is 0 and the number is carried over.
        call("biz/shop/shop/yyzy", "{\"yz_number\":\"N-1\",\"company_name\":\"小店\"}");
        EventBus.getDefault().post(new RefreshEvent("shop_set"));
        answered();
        verify = (Verify) opened(setting, R.id.ll_business_license, BusinessLicenseActivity.class)
                .getSerializableExtra("verify");
        assertEquals("0", verify.verify);
        assertEquals("N-1", verify.yz_number);
        controller.destroy();
    }

    @Test
    public void businessLicenceUploadsCameraPhotoAndTellsShopSetting() throws IOException {
        String mobile = loggedIn();
        ActivityController<ShopSettingActivity> controller = openShopSetting();
        Intent open = opened(controller.get(), R.id.ll_business_license, BusinessLicenseActivity.class);
        BusinessLicenseActivity licence = Robolectric.buildActivity(BusinessLicenseActivity.class, open)
                .setup().get();

        // Registers MediaProvider under the media authority before the camera option is chosen, so
        // the capture path can turn a file path into an address.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        click(licence, R.id.fL_add_my_photo);
        tapRow("拍照");
        Intent camera = shadowOf(licence).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Plays the camera's part by writing a real JPEG at the EXTRA_OUTPUT path, then returns
        // RESULT_OK with no data.
        writePhoto(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(licence).receiveResult(camera, Activity.RESULT_OK, null);
        type(licence, R.id.et_business_num, "91310000X");
        type(licence, R.id.et_id_company, "小吃店有限公司");
        click(licence, R.id.bt_keep);
        waitFor(licence::isFinishing);
        // A successful submit sets the shop's verify to 0 and stores the photo as an address under
        // Api.BASE_URL followed by files/.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("91310000X", server.shop(mobile).get("yz_number"));
        assertEquals("小吃店有限公司", server.shop(mobile).get("company_name"));
        assertEquals("0", server.shop(mobile).get("verify"));
        assertTrue(server.shop(mobile).get("yz_photo").startsWith(Api.BASE_URL + "files/"));

        // the "shop_set" event made the settings screen reload the verify it passes on
        answered();
        Verify verify = (Verify) opened(controller.get(), R.id.ll_business_license, BusinessLicenseActivity.class)
                .getSerializableExtra("verify");
        assertEquals("0", verify.verify);
        controller.destroy();
    }

    @Test
    public void businessLicenceStatesAndMissingPhoto() throws IOException {
        // For states 0 and 1, the screen shows the saved values read-only: the number field, photo
        // area and button are disabled, and the button shows the state text.
        for (String[] state : new String[][] {{"0", "认证中"}, {"1", "认证通过"}}) {
            BusinessLicenseActivity shown = licence(state[0], "N-7", "老店");
            assertEquals("N-7", text(shown, R.id.et_business_num));
            assertEquals("老店", text(shown, R.id.et_id_company));
            assertEquals(state[1], text(shown, R.id.bt_keep));
            assertFalse(shown.findViewById(R.id.et_business_num).isEnabled());
            assertFalse(shown.findViewById(R.id.fL_add_my_photo).isEnabled());
            assertFalse(shown.findViewById(R.id.bt_keep).isEnabled());
        }

        String mobile = loggedIn();
        // State -1 with no saved data is the editable case, and its button offers saving.
        BusinessLicenseActivity licence = licence("-1", null, null);
        assertEquals("保存", text(licence, R.id.bt_keep));
        type(licence, R.id.et_business_num, "N-9");
        type(licence, R.id.et_id_company, "相册店");
        // A number and company without a photo are refused, and the screen stays open.
        click(licence, R.id.bt_keep);
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
        assertFalse(licence.isFinishing());

        click(licence, R.id.fL_add_my_photo);
        tapRow("从相册选择");
        // The album pick comes back as the select_result string-list extra holding the written
        // file's path.
        Intent picker = shadowOf(licence).getNextStartedActivity();
        File photo = new File(licence.getCacheDir(), "album.jpg");
        writePhoto(photo);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        shadowOf(licence).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", chosen));
        // With a photo chosen, the same fields now submit, and the stored photo keeps the .jpg
        // extension.
        click(licence, R.id.bt_keep);
        waitFor(licence::isFinishing);
        assertEquals("N-9", server.shop(mobile).get("yz_number"));
        assertTrue(server.shop(mobile).get("yz_photo").endsWith(".jpg"));
    }

    @Test
    public void settlementAccountFetchedPickedFromListAndSaved() {
        String mobile = loggedIn();
        // Seeds the server's account with no Hawk entry present, so the screen has to fetch it.
        call("biz/shop/shop/account",
                "{\"account_type\":\"招商银行\",\"account_name\":\"张三\",\"account_number\":\"6225001\"}");
        SetBankActivity bank = Robolectric.buildActivity(SetBankActivity.class, new Intent()).setup().get();
        // The fields fill in when the account reply arrives, and the fetched account is also
        // cached in Hawk under bank.
        waitFor(() -> "张三".equals(text(bank, R.id.et_name)));
        answered();
        assertEquals("招商银行", text(bank, R.id.tv_bank));
        assertEquals("6225001", text(bank, R.id.et_bank_number));
        assertEquals("张三", Hawk.<Bank>get("bank").account_name);

        // ll_arrow opens a popup list, and clicking item 2 replaces the bank shown.
        click(bank, R.id.ll_arrow);
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.bank_list);
        shadowOf(list).performItemClick(2);
        assertEquals("中国银行", text(bank, R.id.tv_bank));

        type(bank, R.id.et_bank_number, "6216002");
        // Saving sends the type, name and number together, returns the account as the bank result
        // extra and removes the Hawk entry.
        click(bank, R.id.bt_keep);
        waitFor(bank::isFinishing);
        assertEquals("中国银行", server.shop(mobile).get("account_type"));
        assertEquals("张三", server.shop(mobile).get("account_name"));
        assertEquals("6216002", server.shop(mobile).get("account_number"));
        assertEquals(Activity.RESULT_OK, shadowOf(bank).getResultCode());
        Bank result = (Bank) shadowOf(bank).getResultIntent().getSerializableExtra("bank");
        assertEquals("中国银行", result.account_type);
        assertEquals("6216002", result.account_number);
        assertNull(Hawk.get("bank"));
    }

    @Test
    public void cachedAccountIsShownInsteadOfServers() {
        loggedIn();
        call("biz/shop/shop/account",
                "{\"account_type\":\"招商银行\",\"account_name\":\"服务器\",\"account_number\":\"1\"}");
        Bank cached = new Bank();
        cached.account_type = "中国农业银行";
        cached.account_name = "缓存";
        cached.account_number = "2";
        // An account cached in Hawk wins over the server's: it shows at once, still shows after
        // the reply is let through, and the cache is left as it was.
        Hawk.put("bank", cached);
        SetBankActivity bank = Robolectric.buildActivity(SetBankActivity.class, new Intent()).setup().get();
        assertEquals("缓存", text(bank, R.id.et_name));
        answered();
        assertEquals("缓存", text(bank, R.id.et_name));
        assertEquals("中国农业银行", text(bank, R.id.tv_bank));
        assertEquals("2", text(bank, R.id.et_bank_number));
        assertEquals("缓存", Hawk.<Bank>get("bank").account_name);
    }

    @Test
    public void bulletinSavesEditedTextAndRefusesBlank() {
        String mobile = loggedIn();
        BulletinManagerActivity bulletin = Robolectric.buildActivity(BulletinManagerActivity.class,
                new Intent().putExtra("info", "旧公告")).setup().get();
        assertEquals("旧公告", text(bulletin, R.id.et_declare));

        // Whitespace alone counts as blank, because the text is trimmed before the check; " 新公告 "
        // is saved as 新公告.
        type(bulletin, R.id.et_declare, "   ");
        click(bulletin, R.id.bt_commit);
        assertEquals("请输入公告信息", ShadowToast.getTextOfLatestToast());
        assertFalse(bulletin.isFinishing());

        type(bulletin, R.id.et_declare, " 新公告 ");
        click(bulletin, R.id.bt_commit);
        waitFor(bulletin::isFinishing);
        assertEquals("新公告", server.shop(mobile).get("info"));
        // The trimmed text also goes back to the caller as the info result extra.
        assertEquals(Activity.RESULT_OK, shadowOf(bulletin).getResultCode());
        assertEquals("新公告", shadowOf(bulletin).getResultIntent().getStringExtra("info"));
    }
}
