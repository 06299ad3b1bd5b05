/*
 * Uses the shared activity_title_only layout; initTitleBar sets the 餐饮许可证 title and lets the back
 * arrow finish the activity.
 */
package com.pelrenor.waimaibiz.activity;

import android.os.Bundle;

import com.pelrenor.waimaibiz.R;

/**
 * 餐饮许可证: a title bar with back only.
 */
public class CateringLicenseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_only);
        initTitleBar(R.string.餐饮许可证);
    }
}
