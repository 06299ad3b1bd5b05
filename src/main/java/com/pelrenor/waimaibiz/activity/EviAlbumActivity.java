package com.pelrenor.waimaibiz.activity;

import android.os.Bundle;

import com.pelrenor.waimaibiz.R;

/**
 * 店铺相册 (shop album): a title bar with back only.
 */
public class EviAlbumActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_only);
        initTitleBar(R.string.店铺相册);
    }
}
