/*
 * Runs before any screen: sets up Hawk storage, then gives HttpRequestUtil its base URL so
 * requests can be sent.
 */
package com.pelrenor.waimaibiz;

import android.app.Application;

import com.biz.httputils.HttpRequestUtil;
import com.orhanobut.hawk.Hawk;
import com.pelrenor.waimaibiz.model.Api;

public class WaimaiApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
        HttpRequestUtil.init(this, Api.BASE_URL);
    }
}
