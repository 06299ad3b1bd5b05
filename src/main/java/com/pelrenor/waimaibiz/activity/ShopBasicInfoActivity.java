/*
 * Shop information screen with the shared title bar; tapping ll_shop_setting starts
 * ShopSettingActivity above it, so finishing that screen brings the user back here.
 */
package com.pelrenor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelrenor.waimaibiz.R;

/**
 * Shop information; the shop settings row opens ShopSettingActivity.
 */
public class ShopBasicInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_basic_info);
        initTitleBar(R.string.店铺基本信息);
        findViewById(R.id.ll_shop_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShopBasicInfoActivity.this, ShopSettingActivity.class));
            }
        });
    }
}
