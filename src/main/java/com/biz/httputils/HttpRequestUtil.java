/*
 * Sends every API call as a POST to the base URL given to init, through one shared OkHttp client.
 * That client's in-memory cookie jar keeps the session across calls, including calls other classes
 * make through getClient. httpRequest and requestFileData only build the body and pass it to post,
 * which enqueues the call and parses the answer into BizResponse<Data> on OkHttp's worker thread
 * before switching to the main thread. There deliver separates server success from refusal, while
 * deliverFailure reports transport and parse errors with code -1. init must run before any other
 * method, since the four non-final static fields start null.
 */
package com.biz.httputils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts API calls to the merchant server and hands the parsed answers to callbacks on the main
 * thread. Every call carries the fields data (a JSON string) and token.
 */
public class HttpRequestUtil {
    /**
     * Captures the full generic type BizResponse<Data> so Gson builds the data field as a Data
     * object.
     */
    private static final Type RESPONSE_TYPE = new TypeToken<BizResponse<Data>>() {
    }.getType();
    private static final Gson GSON = new Gson();

    private static Context appContext;
    private static String baseUrl;
    private static Handler mainHandler;
    private static OkHttpClient client;

    /**
     * Keeps the application context, not the given one, so the static field never holds an
     * activity. The main-looper Handler is what moves every callback onto the UI thread. Calling
     * init again replaces the client and with it all stored cookies.
     */
    public static void init(Context context, String url) {
        appContext = context.getApplicationContext();
        baseUrl = url;
        mainHandler = new Handler(Looper.getMainLooper());
        client = new OkHttpClient.Builder().cookieJar(new MemoryCookieJar()).build();
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Form-encoded body with two fields; json goes as one string value, e.g.
     * {"yy_peitime":"09:00-11:00"}. The token is read at call time, so App.setTOKEN affects the
     * next request.
     */
    public static void httpRequest(String api, String json, HttpRequestCallback callback) {
        RequestBody body = new FormBody.Builder()
                .add("data", json)
                .add("token", App.getTOKEN())
                .build();
        post(api, body, callback);
    }

    /**
     * Multipart upload. data and token go before the caller's parts, so they win over a repeated
     * name.
     */
    public static void requestFileData(String api, RequestParams params, String data, HttpRequestCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("data", data)
                .addFormDataPart("token", App.getTOKEN());
        for (MultipartBody.Part part : params.getParts()) {
            builder.addPart(part);
        }
        post(api, builder.build(), callback);
    }

    /**
     * The URL is plain concatenation, e.g. a base ending in "/" plus "biz/waimai/update/yytime".
     * enqueue returns at once, and the callback runs later on an OkHttp thread.
     */
    private static void post(String api, RequestBody body, final HttpRequestCallback callback) {
        Request request = new Request.Builder().url(baseUrl + api).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                final BizResponse<Data> result;
                try {
                    // A non-2xx status becomes an IOException so it takes the same path as parse
                    // errors, e.g. status 500 gives the message "HTTP 500".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    result = GSON.fromJson(response.body().string(), RESPONSE_TYPE);
                    // Gson returns null for an empty body, which deliver could not read.
                    if (result == null) {
                        throw new IOException("empty answer");
                    }
                } catch (Exception e) {
                    // Reports code -1; the message may be null when the exception carries none.
                    deliverFailure(callback, e.getMessage());
                    return;
                } finally {
                    // Runs on both paths, so the response is released even when parsing fails and
                    // the early return is taken.
                    response.close();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(callback, result);
                    }
                });
            }
        });
    }

    /**
     * The callback is a raw HttpRequestCallback, so handing result to onSuccess is an unchecked
     * call.
     */
    @SuppressWarnings("unchecked")
    private static void deliver(HttpRequestCallback callback, BizResponse<Data> result) {
        if ("0".equals(result.error)) {
            callback.onSuccess(result);
            return;
        }
        // Every server refusal is shown here, before the callback, so screens need not toast it
        // again; failures from deliverFailure show nothing.
        Toast.makeText(appContext, result.message, Toast.LENGTH_SHORT).show();
        int code;
        try {
            // "1002" gives 1002; a null or non-numeric value such as "E1" gives -1, the same code
            // transport failures use.
            code = Integer.parseInt(result.error);
        } catch (NumberFormatException e) {
            code = -1;
        }
        callback.onFailure(code, result.message);
    }

    private static void deliverFailure(final HttpRequestCallback callback, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(-1, msg);
            }
        });
    }

    /**
     * Keeps cookies in memory per host; a cookie replaces the one of the same name.
     */
    private static class MemoryCookieJar implements CookieJar {
        /**
         * Maps host to cookie name to cookie; the inner LinkedHashMap keeps the order in which
         * names first arrived.
         */
        private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

        /**
         * Synchronized because several calls' threads may save and load at once. Cookies are
         * matched by name only, so a same-named cookie replaces the stored one.
         */
        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
            Map<String, Cookie> byName = cookies.get(url.host());
            if (byName == null) {
                byName = new LinkedHashMap<>();
                cookies.put(url.host(), byName);
            }
            for (Cookie cookie : received) {
                byName.put(cookie.name(), cookie);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            Map<String, Cookie> byName = cookies.get(url.host());
            // Returns a new list, so later saves cannot change what a request already holds; an
            // unknown host gets an empty list.
            return byName == null ? Collections.<Cookie>emptyList() : new ArrayList<>(byName.values());
        }
    }
}
