/*
 * Shows the shop's delivery time ranges passed in under "pei_times" and lets the user add, edit or
 * delete them. Adding and editing open EditorSendTimeActivity with the whole list, and the changed
 * list comes back through onActivityResult. Deleting sends the remaining ranges to the server and
 * removes the row locally once the request succeeds. The right-hand text toggles an edit mode in
 * the adapter, during which row taps do not open the editor. Leaving through the back arrow or the
 * back key returns the current list to the caller as the result.
 */
package com.pelrenor.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.PeiTime;
import com.pelrenor.waimaibiz.R;
import com.pelrenor.waimaibiz.adapter.SetSendTimeAdapter;
import com.pelrenor.waimaibiz.utils.ProgressDialogUtil;
import com.pelrenor.waimaibiz.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SetSendTimeActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.list_view)
    ListView listView;

    private SetSendTimeAdapter adapter;
    private List<PeiTime> peiTimes = new ArrayList<>();
    /**
     * One request code serves both the add and edit launches, so onActivityResult handles them the
     * same way.
     */
    private int REQUEST_TIME = 300;
    private boolean isEditor = false;
    /**
     * Index of the row awaiting deletion. It is set before the update request and read in that
     * request's success callback.
     */
    private int deletePosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_time);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.配送时间设置);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.编辑);

        // The caller's list replaces the initial empty one.
        peiTimes = (List<PeiTime>) getIntent().getSerializableExtra("pei_times");
        adapter = new SetSendTimeAdapter(this);
        adapter.setChangeListener(new SetSendTimeAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {

                // Only "delete" is handled; other change types from the adapter are ignored.
                if ("delete".equals(type)) {
                    deletePosition = position;
                    // The server string is built from a copy without the row, so peiTimes stays
                    // unchanged until the server accepts the update.
                    List<PeiTime> temps = new ArrayList<>();
                    temps.clear();
                    temps.addAll(peiTimes);
                    temps.remove(position);
                    // Remaining ranges as "start-end" pairs joined by commas
                    String yy_peitime = "";
                    // With ranges a-b and c-d left, the loop builds ",a-b,c-d", and the substring
                    // below drops the leading comma.
                    for (int i = 0; i < temps.size(); i++) {
                        PeiTime pt = temps.get(i);
                        yy_peitime = yy_peitime + "," + pt.stime + "-" + pt.ltime;
                    }
                    // When the last range is deleted the string stays empty and is sent as an
                    // empty yy_peitime.
                    if (!TextUtils.isEmpty(yy_peitime)) {
                        yy_peitime = yy_peitime.substring(1);
                    }
                    requestUpdate("biz/waimai/update/yytime", yy_peitime);
                }
            }
        });
        adapter.setData(peiTimes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // In edit mode, row taps do nothing.
                if (!isEditor) {
                    Intent i = new Intent(SetSendTimeActivity.this, EditorSendTimeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pei_times", (Serializable) peiTimes);
                    i.putExtras(bundle);
                    // The "repair" type plus a position tells the editor which existing range to
                    // change; bt_keep sends "add" with no position.
                    i.putExtra("position", position);
                    i.putExtra("type", "repair");
                    startActivityForResult(i, REQUEST_TIME);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a missing intent leaves the list as it was.
        if (requestCode == REQUEST_TIME && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The returned list replaces peiTimes and is handed to the adapter, so later
                // deletes and launches use the edited list.
                peiTimes = (List<PeiTime>) data.getSerializableExtra("pei_times");
                adapter.setData(peiTimes);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @OnClick({R.id.title_back, R.id.right_tv, R.id.bt_keep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // Same result as onBackPressed: the current list goes back, so the caller sees
                // edits and deletions.
                Intent iOne = new Intent();
                Bundle bundleOne = new Bundle();
                bundleOne.putSerializable("pei_times", (Serializable) peiTimes);
                iOne.putExtras(bundleOne);
                setResult(Activity.RESULT_OK, iOne);
                finish();
                break;
            case R.id.right_tv:
                // Each tap flips both the label and the adapter's edit mode, then redraws the
                // rows.
                isEditor = !isEditor;
                if (isEditor) {
                    rightTv.setText(R.string.完成);
                    adapter.setEditor(true);
                    adapter.notifyDataSetChanged();
                } else {
                    rightTv.setText(R.string.编辑);
                    adapter.setEditor(false);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.bt_keep:
                Intent i = new Intent(this, EditorSendTimeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("pei_times", (Serializable) peiTimes);
                i.putExtras(bundle);
                i.putExtra("type", "add");
                startActivityForResult(i, REQUEST_TIME);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        Intent iOne = new Intent();
        Bundle bundleOne = new Bundle();
        bundleOne.putSerializable("pei_times", (Serializable) peiTimes);
        iOne.putExtras(bundleOne);
        setResult(Activity.RESULT_OK, iOne);
        finish();
    }

    /**
     * Posts the full replacement string of ranges as yy_peitime. The local row is removed only on
     * success; on failure the list is left as it was.
     */
    public void requestUpdate(String api, final String yy_peitime) {
        JSONObject js = new JSONObject();
        try {
            js.put("yy_peitime", yy_peitime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = js.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback<BizResponse<Data>>() {
            @Override
            public void onSuccess(BizResponse<Data> response) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(SetSendTimeActivity.this, R.string.删除成功);
                // Removes the row chosen in change() by its saved index, then redraws the list.
                peiTimes.remove(deletePosition);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
