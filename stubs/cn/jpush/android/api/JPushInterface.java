// Stand-in for the JPush Android push client (no registry here serves it). There is no push
// service here, so the device has no registration ID.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String getRegistrationID(Context context) {
        return "";
    }
}
