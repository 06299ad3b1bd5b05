/*
 * Covers the login entry screen and the password screen it opens: the launcher intent, the
 * empty-mobile check, trimming of the mobile, and a password login that stores the token or shows
 * the server's error. Merchants come from AppTest's registration helper, so each test has its own
 * account.
 */
package com.pelrenor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.biz.httputils.App;
import com.orhanobut.hawk.Hawk;
import com.pelrenor.waimaibiz.activity.LoginActivity;
import com.pelrenor.waimaibiz.activity.MainActivity;
import com.pelrenor.waimaibiz.activity.RegisterActivity;
import com.pelrenor.waimaibiz.activity.ShopingActivity;
import com.pelrenor.waimaibiz.model.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void launcherLeadsToPasswordLoginAndRegister() {
        // The package's launch intent must name LoginActivity, so the manifest's launcher entry is
        // tested too.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelrenor.waimaibiz");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();

        click(login, R.id.bt_login);
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());
        // With no mobile the click only toasts; no screen opens.
        assertNull(shadowOf(login).getNextStartedActivity());

        // Spaces around the number are trimmed before it is passed on as the mobile extra.
        type(login, R.id.et_mobile, " 13900000000 ");
        click(login, R.id.bt_login);
        assertEquals("13900000000", opened(login, ShopingActivity.class).getStringExtra("mobile"));

        click(login, R.id.bt_register);
        opened(login, RegisterActivity.class);
    }

    /**
     * Opens the password screen for a mobile, types the password and presses login; the answer
     * arrives later, so callers wait for what they expect.
     */
    private static ShopingActivity shopingWith(String mobile, String password) {
        ShopingActivity activity = Robolectric.buildActivity(ShopingActivity.class,
                new Intent().putExtra("mobile", mobile)).setup().get();
        type(activity, R.id.et_login_user_pwd, password);
        click(activity, R.id.bt_login);
        return activity;
    }

    @Test
    public void passwordLoginKeepsTokenAndOpensMain() {
        String mobile = loggedIn();
        // Clearing the token in both holders makes the later assertions prove the password login
        // set it again.
        Api.TOKEN = "";
        App.setTOKEN("");

        // A blank password is refused with a toast before any request goes out.
        shopingWith(mobile, "  ");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ShopingActivity activity = shopingWith(mobile, "secret1");
        // The screen finishes only once the login answer has run on the main thread.
        waitFor(activity::isFinishing);
        opened(activity, MainActivity.class);
        assertFalse(Api.TOKEN.isEmpty());
        assertEquals(Api.TOKEN, App.getTOKEN());
        // After login the same token sits in Api, in App and in Hawk under "token".
        assertEquals(Api.TOKEN, Hawk.get("token"));
    }

    @Test
    public void wrongPasswordShowsServersMessage() {
        ShopingActivity activity = shopingWith(loggedIn(), "wrong-password");
        // Waits for the server's message toast, since the failure is delivered asynchronously.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
