/*
 * onCreate reads the list, the mode and the index, and in "repair" mode fills both fields from
 * that entry. On save, onClick builds the changed list and joins it into the yy_peitime string. It
 * then hands both to requestUpdate, which posts only the string. The list is returned to the
 * caller solely after the server accepts it.
 */
package com.pelrenor.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.PeiTime;
import com.pelrenor.waimaibiz.R;
import com.pelrenor.waimaibiz.utils.ProgressDialogUtil;
import com.pelrenor.waimaibiz.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a delivery time range ("add") or changes the one at "position" ("repair"). The whole new
 * list is sent to the server and, once accepted, handed back as "pei_times".
 */
public class EditorSendTimeActivity extends BaseActivity implements View.OnClickListener {
    private EditText etStime;
    private EditText etLtime;
    private List<PeiTime> peiTimes;
    private String type;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_send_time);
        initTitleBar(R.string.编辑配送时间);
        etStime = findViewById(R.id.et_stime);
        etLtime = findViewById(R.id.et_ltime);
        findViewById(R.id.bt_keep).setOnClickListener(this);

        // Precondition: the caller passes this list, since both modes read or copy it.
        peiTimes = (List<PeiTime>) getIntent().getSerializableExtra("pei_times");
        type = getIntent().getStringExtra("type");
        // Defaults to 0 when absent; in "repair" mode it must be a valid index of peiTimes, or get
        // throws.
        position = getIntent().getIntExtra("position", 0);
        // Any other type, "add" included, starts with empty fields and appends on save.
        if ("repair".equals(type)) {
            PeiTime pt = peiTimes.get(position);
            etStime.setText(pt.stime);
            etLtime.setText(pt.ltime);
        }
    }

    @Override
    public void onClick(View v) {
        String stime = etStime.getText().toString().trim();
        String ltime = etLtime.getText().toString().trim();
        // Both fields are only checked for being non-empty after trim; their format is sent as
        // typed.
        if (TextUtils.isEmpty(stime) || TextUtils.isEmpty(ltime)) {
            ToastUtil.show(this, getString(R.string.请将信息补充完整));
            return;
        }
        PeiTime pt = new PeiTime();
        pt.stime = stime;
        pt.ltime = ltime;
        // Built on a copy, so the caller's list changes only through the returned result.
        ArrayList<PeiTime> temps = new ArrayList<>(peiTimes);
        if ("repair".equals(type)) {
            temps.set(position, pt);
        } else {
            temps.add(pt);
        }
        // "start-end" pairs joined by commas, as SetSendTimeActivity sends them.
        String yy_peitime = "";
        // Example: list [09:00-11:00] in add mode with 17:00-20:00 typed gives
        // "09:00-11:00,17:00-20:00"; an empty list gives just the new pair.
        for (int i = 0; i < temps.size(); i++) {
            if (i > 0) {
                yy_peitime = yy_peitime + ",";
            }
            yy_peitime = yy_peitime + temps.get(i).stime + "-" + temps.get(i).ltime;
        }
        requestUpdate("biz/waimai/update/yytime", yy_peitime, temps);
    }

    /**
     * temps is captured by the callback and is exactly the list the string was built from, so the
     * caller gets what the server accepted.
     */
    public void requestUpdate(String api, String yy_peitime, final ArrayList<PeiTime> temps) {
        JSONObject js = new JSONObject();
        try {
            js.put("yy_peitime", yy_peitime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = js.toString();
        // Dismissed in both callbacks, so any answer closes the dialog.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback<BizResponse<Data>>() {
            @Override
            public void onSuccess(BizResponse<Data> response) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(EditorSendTimeActivity.this, R.string.保存成功);
                Intent intent = new Intent();
                // ArrayList is Serializable, so the list goes back under the same extra name it
                // came in with.
                intent.putExtra("pei_times", temps);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Server refusals are already toasted by HttpRequestUtil; the screen stays open
                // with the typed values so the user can save again.
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
