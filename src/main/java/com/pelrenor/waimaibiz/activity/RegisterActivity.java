/*
 * Runs a registration screen: the user enters a mobile number, requests an SMS code, ticks an
 * agreement toggle, and submits mobile, code and password. Clicks from all bound views reach
 * onClick, which dispatches by view id. sendVerifyCode starts the TimeCount tied to the code
 * button and posts to magic/sendsms. When the reply has sms_code "1", a message to mHandler opens
 * an image-code popup; the code typed there is stored in imageCode and sent with the SMS request.
 * A successful registration stores the returned token in Api.TOKEN and App, opens the identify web
 * page, and closes this screen.
 */
package com.pelrenor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.pelrenor.waimaibiz.R;
import com.pelrenor.waimaibiz.model.Api;
import com.pelrenor.waimaibiz.utils.ImageCodeUtils;
import com.pelrenor.waimaibiz.utils.ProgressDialogUtil;
import com.pelrenor.waimaibiz.utils.TimeCount;
import com.pelrenor.waimaibiz.utils.ToastUtil;
import com.pelrenor.waimaibiz.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.bt_obtain_code)
    Button btObtainCode;
    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.iv_register)
    ImageView ivRegister;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    /**
     * Agreement state, toggled by taps on ll_register. While it is false, the commit button does
     * nothing.
     */
    private boolean isChecked = false;
    /**
     * Created in initData with the code button. It is started on each send that passes validation.
     */
    private TimeCount time;
    /**
     * Image code typed into the popup. It is null until the popup first returns a code; from then
     * on, every SMS request includes it as img_code.
     */
    private String imageCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initData, because initData uses titleName and btObtainCode.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.外卖商家入驻);
        // The arguments are 60 * 1000 = 60000 ms and a 1000 ms step, passed along with the button
        // it acts on.
        time = new TimeCount(60 * 1000, 1000, btObtainCode, this);
    }

    @OnClick({R.id.title_back, R.id.bt_obtain_code, R.id.ll_register, R.id.tv_protocol, R.id.bt_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_obtain_code:
                sendVerifyCode();
                break;
            case R.id.ll_register:
                // Each tap flips isChecked and swaps both the check icon and the commit button
                // background. This keeps the two views showing the same state.
                if (isChecked) {
                    isChecked = false;
                    ivRegister.setBackgroundResource(R.mipmap.checkbox_off_bg);
                    btCommit.setBackgroundResource(R.drawable.bg_common_gray);
                } else {
                    isChecked = true;
                    ivRegister.setBackgroundResource(R.mipmap.checkbox_on_bg);
                    btCommit.setBackgroundResource(R.drawable.bg_common_blu);
                }
                break;
            case R.id.tv_protocol:
                Intent intent = new Intent();
                intent.setClass(this, IdentifyWebViewActivity.class);
                intent.putExtra("url", "http://biz.example/about/protocol/");
                startActivity(intent);
                break;
            case R.id.bt_commit:
                // With the toggle off, a tap on commit is ignored and no message is shown.
                if (isChecked) {
                    String mobile = etMobile.getText().toString().trim();
                    String code = etVerifyCode.getText().toString().trim();
                    String passwd = etPassword.getText().toString().trim();
                    // Checks run in order and stop at the first failure: empty mobile, then empty
                    // code, then a password under 6 characters after trimming. For example, "12345
                    // " trims to 5 characters and is refused. The register request is sent only
                    // when all three checks pass.
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtil.show(this, getString(R.string.手机号为空));
                    } else if (TextUtils.isEmpty(code)) {
                        ToastUtil.show(this, getString(R.string.验证码为空));
                    } else if (TextUtils.isEmpty(passwd) || passwd.length() < 6) {
                        ToastUtil.show(this, getString(R.string.密码不小于6位));
                    } else {
                        request("biz/register/setmobile", mobile, passwd, code);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The number must be non-empty and pass Utils.isMobileNumber. The timer is started before the
     * request goes out, so it runs whatever the server answers.
     */
    public void sendVerifyCode() {
        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(this, getString(R.string.手机号为空));
        } else if (!Utils.isMobileNumber(mobile)) {
            ToastUtil.show(this, getString(R.string.手机号长度为11位));
        } else {
            time.start();
            sendSMS("magic/sendsms", mobile);
        }
    }

    public void sendSMS(final String api, String mPhone) {
         /* 手机号 */
        JSONObject obj = new JSONObject();
        // Builds {"mobile", "img_code"}, with img_code added only once imageCode is set. A
        // JSONException is only printed, and the fields already put are sent.
        try {
            obj.put("mobile", mPhone);
            if (imageCode != null) {
                obj.put("img_code", imageCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = obj.toString();
        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // An error of "0" means accepted. An sms_code of "1" then leads to the image-code
                // popup, and any other value shows a wait toast. A non-zero error shows the
                // server's message instead.
                if (response.error.equals("0")) {
                    if (response.data.sms_code.equals("1")) {
                        Message message = Message.obtain();
                        message.what = 1;
                        // The popup is opened through mHandler, which is created with the activity
                        // and so runs on its looper, whatever thread this callback uses.
                        mHandler.sendMessage(message);
                    } else {
                        ToastUtil.show(RegisterActivity.this, getString(R.string.请稍等));
                    }
                } else {
                    ToastUtil.show(RegisterActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.show(RegisterActivity.this, "网络异常！");

            }
        });

    }

    /**
     * Created with the activity. It handles only what == 1, which opens the image-code popup.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showImagePopupWindow();
            }
        }
    };
    private void showImagePopupWindow() {
        // The listener stores the typed code, then calls sendSMS again with the current mobile
        // text so the retry carries img_code. This path takes the text untrimmed and does not
        // start the timer again.
        ImageCodeUtils imageCodeUtils = new ImageCodeUtils(this, new ImageCodeUtils.SendSmsCodeListener() {
            @Override
            public void sendSmsCode(String code) {
                imageCode = code;
                sendSMS("magic/sendsms", etMobile.getText().toString());
            }
        });
        // The popup is anchored to the view with id layout, which must be present in
        // activity_register.
        imageCodeUtils.showImageCodePopupWindow(findViewById(R.id.layout));
    }

    /**
     * 发起注册请求
     *
     * @param mobile
     * @param passwd
     * @param sms
     */
    public void request(String api, String mobile, String passwd, String sms) {
        // Body is {"mobile", "passwd", "sms"}, the three values onClick has already checked.
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            object.put("passwd", passwd);
            object.put("sms", sms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = object.toString();
        // The dialog is shown before the call and dismissed first in both callbacks. It therefore
        // closes on success, on a server error, and on a network failure.
        ProgressDialogUtil.showProgressDialog(RegisterActivity.this);
        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                if (response.error.equals("0")) {
                    ToastUtil.show(RegisterActivity.this, getString(R.string.注册成功));
                    // The token is kept both in Api.TOKEN and through App.setTOKEN before the next
                    // screen opens. finish() then removes this screen, so Back does not return to
                    // it.
                    Api.TOKEN = response.data.token;
                    App.setTOKEN(Api.TOKEN);
                    Intent intent = new Intent();
                    intent.setClass(RegisterActivity.this, IdentifyWebViewActivity.class);
                    intent.putExtra("url", Api.IDENTIFY);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.show(RegisterActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });

    }

}
