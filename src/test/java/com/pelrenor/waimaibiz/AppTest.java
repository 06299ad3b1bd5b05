package com.pelrenor.waimaibiz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.pelrenor.waimaibiz.model.Api;

import java.net.URI;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
