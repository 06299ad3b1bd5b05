/*
 * Drives RegisterActivity through Robolectric against the test server held in the inherited server
 * field. It checks the full sign-up path and each refusal made on the device. Every test builds a
 * fresh activity with register(), types into fields by view ID and clicks. Requests finish
 * asynchronously, so each test then waits on a toast or on the activity finishing before it
 * asserts. Results are read from toasts, from the token that both Api and App hold, and from what
 * the server reports for the mobile number. Pages the activity opens are checked by running
 * IdentifyWebViewActivity with the started intent.
 */
package com.pelrenor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.biz.httputils.App;
import com.pelrenor.waimaibiz.activity.IdentifyWebViewActivity;
import com.pelrenor.waimaibiz.activity.RegisterActivity;
import com.pelrenor.waimaibiz.model.Api;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {

    /**
     * Runs the activity through Robolectric's setup lifecycle so its views exist before any field
     * is typed.
     */
    private RegisterActivity register() {
        return Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /**
     * Finds the address an intent leads to by running IdentifyWebViewActivity with it and reading
     * the shadow WebView's last loaded URL, so the check covers what the page actually loads
     * rather than an extra.
     */
    private static String loadedUrl(Intent intent) {
        IdentifyWebViewActivity page = Robolectric.buildActivity(IdentifyWebViewActivity.class, intent)
                .setup().get();
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /**
     * Returns the drawable resource the agreement box's background was created from, which lets
     * tests tell the on and off states apart by resource ID.
     */
    private static int checkbox(RegisterActivity activity) {
        return shadowOf(activity.findViewById(R.id.iv_register).getBackground()).getCreatedFromResId();
    }

    @Test
    public void registerKeepsTokenAndOpensIdentityPage() {
        // Both token holders are emptied first, so the later non-empty and equality checks show
        // that registration itself set the token rather than a value left from before.
        Api.TOKEN = "";
        App.setTOKEN("");
        String mobile = newMobile();
        RegisterActivity activity = register();
        type(activity, R.id.et_mobile, mobile);
        click(activity, R.id.bt_obtain_code);
        // The code request is asynchronous, and this toast marks that its reply was handled, so
        // lastSmsCode is read only after the wait.
        waitFor(() -> "请稍等".equals(ShadowToast.getTextOfLatestToast()));

        type(activity, R.id.et_verify_code, server.lastSmsCode(mobile));
        type(activity, R.id.et_password, "secret1");
        // Ticks the agreement box; commitChecksFieldsAndAgreement shows that commit does nothing
        // while it is unticked.
        click(activity, R.id.ll_register);
        click(activity, R.id.bt_commit);
        // The activity finishing is the sign that the register reply was handled.
        waitFor(activity::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Api.TOKEN.isEmpty());
        assertEquals(Api.TOKEN, App.getTOKEN());
        // The new shop's title is expected to be the mobile number itself.
        assertEquals(mobile, call("biz/shop/shop/info", "{}").data.shop_title);
        call("biz/account/login", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"secret1\"}");
        // After success the activity is expected to have opened the identity page at Api.IDENTIFY.
        assertEquals(Api.IDENTIFY, loadedUrl(opened(activity, IdentifyWebViewActivity.class)));
    }

    @Test
    public void protocolOpensAgreementPage() {
        RegisterActivity activity = register();
        click(activity, R.id.tv_protocol);
        // The protocol link reuses the same web page activity with a fixed agreement address.
        assertEquals("http://biz.example/about/protocol/", loadedUrl(opened(activity, IdentifyWebViewActivity.class)));
    }

    @Test
    public void getCodeChecksMobile() {
        RegisterActivity activity = register();
        Button obtain = (Button) activity.findViewById(R.id.bt_obtain_code);
        // An empty mobile is refused before any request is made.
        click(obtain);
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());

        // Ten digits, one short of the eleven that the length rule demands.
        type(activity, R.id.et_mobile, "1390000000");
        click(obtain);
        assertEquals("手机号长度为11位", ShadowToast.getTextOfLatestToast());
        // A rejected number must neither start the countdown nor reach the server.
        assertTrue(obtain.isEnabled());
        assertNull(server.lastSmsCode("1390000000"));
    }

    @Test
    public void commitChecksFieldsAndAgreement() {
        String mobile = newMobile();
        RegisterActivity activity = register();
        View commit = activity.findViewById(R.id.bt_commit);
        // Ticks the agreement first so that the field checks below are reached; the same click
        // later unticks it.
        click(activity, R.id.ll_register);
        assertEquals(R.mipmap.checkbox_on_bg, checkbox(activity));
        // The checks run in order (mobile, code, password) and each stops at the first failing
        // field.
        click(commit);
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_mobile, mobile);
        click(commit);
        assertEquals("验证码为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_verify_code, "123456");
        // Five characters, one under the six-character minimum.
        type(activity, R.id.et_password, "12345");
        click(commit);
        assertEquals("密码不小于6位", ShadowToast.getTextOfLatestToast());

        // With every field now valid but the agreement unticked, commit must stay silent: no
        // toast, no dialog and no shop created.
        click(activity, R.id.ll_register);
        assertEquals(R.mipmap.checkbox_off_bg, checkbox(activity));
        type(activity, R.id.et_password, "123456");
        int toasts = ShadowToast.shownToastCount();
        click(commit);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(server.shop(mobile));
    }

    @Test
    public void countdownThenImageCodeIssuesNewSms() {
        String mobile = newMobile();
        RegisterActivity activity = register();
        Button obtain = (Button) activity.findViewById(R.id.bt_obtain_code);
        type(activity, R.id.et_mobile, mobile);
        click(obtain);
        waitFor(() -> "请稍等".equals(ShadowToast.getTextOfLatestToast()));
        String first = server.lastSmsCode(mobile);
        // Right after the reply, the button is disabled and shows the full 60 seconds.
        assertFalse(obtain.isEnabled());
        assertEquals("60秒后重发", obtain.getText().toString());
        // Advancing the paused main looper by one second ticks the label down by one, from 60 to
        // 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重发", obtain.getText().toString());
        // Sixty more seconds runs past the remaining 59, so the countdown has ended and the button
        // is back to its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(obtain.isEnabled());
        assertEquals("获取验证码", obtain.getText().toString());

        click(obtain);
        // A second request for the same number is expected to bring up an image-code popup.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View view = popup.getContentView();
        ImageView picture = (ImageView) view.findViewById(R.id.iv_image_code);
        // The picture loads asynchronously, and the check expects a decoded image 160 pixels wide.
        waitFor(() -> picture.getDrawable() != null);
        assertEquals(160, picture.getDrawable().getIntrinsicWidth());

        // Confirming with the field empty is refused on the device and leaves the popup open.
        click(view.findViewById(R.id.bt_image_code_ok));
        assertEquals("请输入图片验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());

        ((EditText) view.findViewById(R.id.et_image_code)).setText(server.lastImageCode());
        // The toast count is taken before confirming because the expected toast has the same text
        // as the earlier one; waiting on its text alone would pass at once.
        int toasts = ShadowToast.shownToastCount();
        click(view.findViewById(R.id.bt_image_code_ok));
        // A correct image code closes the popup immediately, and a new SMS code that differs from
        // the first is then issued.
        assertFalse(popup.isShowing());
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("请稍等", ShadowToast.getTextOfLatestToast());
        assertNotEquals(first, server.lastSmsCode(mobile));
    }

    @Test
    public void wrongSmsCodeShowsServersRefusal() {
        String mobile = newMobile();
        RegisterActivity activity = register();
        type(activity, R.id.et_mobile, mobile);
        // No code was ever requested for this number, so the rejection must come from the server
        // rather than from the checks on the device.
        type(activity, R.id.et_verify_code, "123456");
        type(activity, R.id.et_password, "secret1");
        click(activity, R.id.ll_register);
        click(activity, R.id.bt_commit);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the server refuses, the screen stays open, starts nothing and no shop exists.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(server.shop(mobile));
    }
}
