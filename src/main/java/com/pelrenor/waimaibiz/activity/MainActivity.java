package com.pelrenor.waimaibiz.activity;

import android.os.Bundle;

import com.pelrenor.waimaibiz.R;
import com.pelrenor.waimaibiz.fragment.MineFragment;

/**
 * Home screen after login; holds the Mine tab.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A restored activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new MineFragment())
                    .commit();
        }
    }
}
