/*
 * Routes by button: login needs a non-empty trimmed mobile, passed as the "mobile" extra to
 * ShopingActivity, and register opens RegisterActivity with no extras.
 */
package com.pelrenor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelrenor.waimaibiz.R;
import com.pelrenor.waimaibiz.utils.ToastUtil;

/**
 * Launcher screen: the typed mobile goes on to the password login, or the user registers.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText etMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etMobile = findViewById(R.id.et_mobile);
        findViewById(R.id.bt_login).setOnClickListener(this);
        findViewById(R.id.bt_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent serves both buttons; each case sets its target class before starting it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.bt_login:
                String mobile = etMobile.getText().toString().trim();
                // Whitespace-only input counts as empty, since the text was trimmed first; the
                // user stays here with a Toast.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show(this, getString(R.string.手机号为空));
                } else {
                    intent.setClass(this, ShopingActivity.class);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                }
                break;
            case R.id.bt_register:
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }
}
