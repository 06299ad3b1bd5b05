/*
 * Login screen for opening a shop: the phone number comes from the launching intent's "mobile"
 * extra and is only displayed, while the user types a password. Tapping login with a non-blank
 * password posts mobile and passwd to "biz/account/login". On success the returned user data and
 * token are saved, MainActivity is started and this screen finishes.
 */
package com.pelrenor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.orhanobut.hawk.Hawk;
import com.pelrenor.waimaibiz.R;
import com.pelrenor.waimaibiz.model.Api;
import com.pelrenor.waimaibiz.utils.ProgressDialogUtil;
import com.pelrenor.waimaibiz.utils.ToastUtil;
import com.pelrenor.waimaibiz.widget.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopingActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_login_phone)
    TextView tvLoginPhone;
    @BindView(R.id.et_login_user_pwd)
    ClearEditText etLoginUserPwd;
    /**
     * May be null when the launching intent has no "mobile" extra; it is still passed to
     * requestLogin unchanged.
     */
    private String usePhone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText("我要开店");
        usePhone = getIntent().getStringExtra("mobile");
        // A null or empty number leaves tvLoginPhone with its layout text.
        if (!TextUtils.isEmpty(usePhone)){
            tvLoginPhone.setText(usePhone);
        }

    }

    private void requestLogin(final String url, String phone, String pwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With Android's JSONObject, putting a null value removes the key, so a missing phone
            // sends a body with only "passwd".
            jsonObject.put("mobile", phone);
            jsonObject.put("passwd", pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                Data data = response.data;
                // The user record, the stored token, Api.TOKEN and App's token are all set before
                // MainActivity starts.
                Hawk.put("user", data);
                Hawk.put("token", data.token);
                Api.TOKEN = data.token;
                App.setTOKEN(Api.TOKEN);
                Intent intent = new Intent(ShopingActivity.this, MainActivity.class);
                startActivity(intent);
                ToastUtil.show(ShopingActivity.this, getString(R.string.登录成功));
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure only hides the dialog; no message is shown here and the user stays on
                // this screen.
                ProgressDialogUtil.dismiss();
            }

        });
    }

    @OnClick({R.id.title_back, R.id.bt_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_login:
                // Trimming makes a password of only spaces count as empty, so it shows the prompt
                // instead of sending a request.
                String userPwd = etLoginUserPwd.getText().toString().trim();
              if (TextUtils.isEmpty(userPwd)){
                  ToastUtil.show(this,R.string.请输入密码);
              }else {
                  requestLogin("biz/account/login", usePhone, userPwd);
              }
                break;
        }
    }
}
