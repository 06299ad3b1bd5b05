/*
 * Print settings screen with the shared title bar; ll_blu_print starts BluPrintSetActivity on top
 * of this screen, so back from there returns here.
 */
package com.pelrenor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelrenor.waimaibiz.R;

/**
 * Print settings; the Bluetooth row opens the printer copies screen.
 */
public class PrintNewSetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_new_set);
        initTitleBar(R.string.打印设置);
        findViewById(R.id.ll_blu_print).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PrintNewSetActivity.this, BluPrintSetActivity.class));
            }
        });
    }
}
