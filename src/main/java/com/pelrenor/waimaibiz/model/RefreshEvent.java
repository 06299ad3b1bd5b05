package com.pelrenor.waimaibiz.model;

/**
 * EventBus message telling screens what to reload, e.g. "shop_set".
 */
public class RefreshEvent {
    private final String mMsg;

    public RefreshEvent(String msg) {
        mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
