package com.pelrenor.waimaibiz.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.pelrenor.waimaibiz.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * For screens with the shared title bar and no binder: sets the title and lets the back
     * arrow close the screen.
     */
    protected void initTitleBar(int titleRes) {
        ((TextView) findViewById(R.id.title_name)).setText(titleRes);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
