package com.pelrenor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.pelrenor.waimaibiz.model.Api;

import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.MerchantServer;

/**
 * Base of the tests: the stand-in server runs in this JVM at Api.BASE_URL, and answers arrive on
 * OkHttp's threads, so a test runs the main looper until what it waits for has happened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static MerchantServer server;
    private static final AtomicInteger mobiles = new AtomicInteger();

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = new MerchantServer(URI.create(Api.BASE_URL).getPort());
            server.start();
        }
    }

    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Every answer is delivered, and ButterKnife's click guard (re-enabled by a post) is reset,
     * before the next test.
     */
    @After
    public void settle() {
        answered();
    }

    /** Waits until no request is in flight and its answer has run on the main thread. */
    protected static void answered() {
        waitFor(() -> HttpRequestUtil.getClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Clicks as a person would: ButterKnife takes one click per pass of the main looper. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen that from started last, checked to be the given one. */
    protected static Intent opened(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps the row of the latest sheet that shows this text. */
    protected static void tapRow(String row) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, row, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    protected static String newMobile() {
        return String.format("139%08d", mobiles.incrementAndGet());
    }

    /** Sends one request through the app's HTTP layer and returns the accepted answer. */
    protected static BizResponse call(String api, String json) {
        final BizResponse[] answer = new BizResponse[1];
        HttpRequestUtil.httpRequest(api, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                answer[0] = response;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                throw new AssertionError(api + ": " + msg);
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Registers a new merchant with password "secret1" and holds its token as a login does. */
    protected static String loggedIn() {
        String mobile = newMobile();
        call("magic/sendsms", "{\"mobile\":\"" + mobile + "\"}");
        BizResponse answer = call("biz/register/setmobile", "{\"mobile\":\"" + mobile
                + "\",\"passwd\":\"secret1\",\"sms\":\"" + server.lastSmsCode(mobile) + "\"}");
        Api.TOKEN = answer.data.token;
        App.setTOKEN(Api.TOKEN);
        return mobile;
    }
}
