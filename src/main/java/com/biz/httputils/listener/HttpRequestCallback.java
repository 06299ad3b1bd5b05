package com.biz.httputils.listener;

import com.biz.httputils.mode.BizResponse;

/**
 * Answer of one request, delivered on the main thread.
 */
public interface HttpRequestCallback<T extends BizResponse> {
    void onSuccess(T response);

    void onFailure(int errorCode, String msg);
}
