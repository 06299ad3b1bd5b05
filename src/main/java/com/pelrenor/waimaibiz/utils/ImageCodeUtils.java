/*
 * Shows a centered popup with a server-drawn image code and an input field, and passes the typed
 * code to the SendSmsCodeListener. showImageCodePopupWindow builds and shows the popup, then
 * starts the first image load. loadImageCode fetches the picture asynchronously through
 * HttpRequestUtil's client and sets it on the UI thread. The popup closes only after a non-empty
 * code has gone to the listener.
 */
package com.pelrenor.waimaibiz.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.biz.httputils.HttpRequestUtil;
import com.pelrenor.waimaibiz.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Popup asking for the code drawn on the server's image-code picture. The picture comes through
 * the shared client, so it belongs to the same session as the SMS request.
 */
public class ImageCodeUtils {
    private final Activity activity;
    private final SendSmsCodeListener listener;
    /**
     * A field rather than a local so the load callback can reach it; each new popup replaces it,
     * so a late image lands on the newest popup.
     */
    private ImageView ivImageCode;

    public interface SendSmsCodeListener {
        void sendSmsCode(String imageCode);
    }

    public ImageCodeUtils(Activity activity, SendSmsCodeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void showImageCodePopupWindow(View anchor) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_image_code, null);
        // Focusable is true so the EditText inside can take keyboard input.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ivImageCode = view.findViewById(R.id.iv_image_code);
        final EditText etImageCode = view.findViewById(R.id.et_image_code);
        // Tapping the picture draws a new code.
        ivImageCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImageCode();
            }
        });
        view.findViewById(R.id.bt_image_code_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etImageCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(activity, R.string.请输入图片验证码);
                } else {
                    // The listener gets the trimmed code before the popup is dismissed.
                    listener.sendSmsCode(code);
                    popupWindow.dismiss();
                }
            }
        });
        // Shown before the load starts, so the image view is already on screen when the picture
        // arrives.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        loadImageCode();
    }

    /**
     * Plain GET with no token. A cookie the server sets here is kept by the shared jar and sent
     * with later calls on the same client.
     */
    private void loadImageCode() {
        Request request = new Request.Builder()
                .url(HttpRequestUtil.getBaseUrl() + "magic/imagecode")
                .build();
        HttpRequestUtil.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only logged; the picture stays as it was, and a tap on it tries again.
                Log.e("ImageCodeUtils", "image code", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the OkHttp thread and closed in finally, even when reading throws.
                byte[] bytes;
                try {
                    bytes = response.body().bytes();
                } finally {
                    response.close();
                }
                // decodeByteArray gives null for bytes that are not an image, and
                // setImageBitmap(null) then clears the view.
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // Views may only be touched on the UI thread, so the bitmap is handed over there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivImageCode.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
