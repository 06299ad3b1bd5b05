/*
 * Lets the user edit a shop bulletin. The text passed in as the "info" extra fills the edit field,
 * and commit sends the trimmed text to the server. The activity then finishes with RESULT_OK and
 * an "info" extra. That extra holds the new text after a successful save, but the text first
 * received when the user leaves by back.
 */
package com.pelrenor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.pelrenor.waimaibiz.R;
import com.pelrenor.waimaibiz.utils.ProgressDialogUtil;
import com.pelrenor.waimaibiz.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BulletinManagerActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_declare)
    EditText etDeclare;
    private String info;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_manager);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        info = getIntent().getStringExtra("info");
        titleName.setText("公告管理");
        etDeclare.setText(info);
        if (!TextUtils.isEmpty(info)) {
            // Moves the cursor to the end of the prefilled text; this is skipped when info is null
            // or empty.
            etDeclare.setSelection(info.length());
        }
    }

    @OnClick({R.id.bt_commit, R.id.title_back, R.id.et_declare})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                goBack();
                break;
            case R.id.bt_commit:
                // Because of the trim, input made only of spaces counts as empty and shows a toast
                // instead of sending a request.
                content = etDeclare.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(this, "请输入公告信息");
                } else {
                    requestData("biz/v3/shop/shop/set_info", content);
                }

                break;
        }

    }

    private void goBack() {
        Intent intent = new Intent();
        intent.putExtra("info", info);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sends {"info": text} as the JSON body; the parameter info shadows the field, so the field
     * keeps the text first received.
     */
    public void requestData(final String api, final String info) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        // Both callbacks dismiss the dialog, whatever the outcome.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                Intent intent = new Intent();
                intent.putExtra("info", info);
                setResult(RESULT_OK, intent);
                finish();
                ToastUtil.show(BulletinManagerActivity.this, R.string.保存成功);
            }

            @Override
            public void onFailure(int i, String s) {
                // This callback only dismisses the dialog; the screen stays open with the edited
                // text.
                ProgressDialogUtil.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result carrying the original info is set here, before the default back handling
        // runs.
        goBack();
        super.onBackPressed();

    }
}
