/*
 * Shows a merchant account screen: printer connection text, two stored on/off switches, shop name,
 * avatar, unread-message marker, business status, app version, an update check and logout.
 * onCreateView binds the views and reads the push registration ID. onResume refreshes the printer
 * text from Hawk and, while the fragment is visible, restores the switches, shows the version and
 * fetches shop info. One onClick routes each tap to another screen, the business-status sheet, the
 * update check or logout. Server replies arrive through HttpRequestCallback and update views and
 * Hawk keys.
 */
package com.pelrenor.waimaibiz.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.orhanobut.hawk.Hawk;
import com.pelrenor.waimaibiz.R;
import com.pelrenor.waimaibiz.activity.LoginActivity;
import com.pelrenor.waimaibiz.activity.MessageManagerActivity;
import com.pelrenor.waimaibiz.activity.MessageSetActivity;
import com.pelrenor.waimaibiz.activity.PrintNewSetActivity;
import com.pelrenor.waimaibiz.activity.ShopBasicInfoActivity;
import com.pelrenor.waimaibiz.model.Api;
import com.pelrenor.waimaibiz.service.DownloadService;
import com.pelrenor.waimaibiz.utils.ProgressDialogUtil;
import com.pelrenor.waimaibiz.utils.ToastUtil;
import com.pelrenor.waimaibiz.utils.Utils;
import com.pelrenor.waimaibiz.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {


    /**
     * Filled by ButterKnife in onCreateView and set to null when the bindings are cleared, so they
     * are usable only while the view exists.
     */
    @BindView(R.id.tv_connect)
    TextView tvConnect;
    @BindView(R.id.tb_set)
    ToggleButton tbSet;
    @BindView(R.id.iv_head)
    RoundImageView ivHead;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_message_show)
    ImageView ivMessageShow;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tb_auto_receive)
    ToggleButton tbAutoReceive;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * Set by the update-check reply; showUpdateDialog reads mDownUrl and mBizInfo from here.
     */
    private String mVersion;
    private String mDownUrl;
    private String mBizInfo;

    /**
     * Starts true because onHiddenChanged runs only when the hidden state changes, so a fragment
     * shown first is treated as visible.
     */
    boolean isVisible = true;
    /**
     * Read once when the view is created and sent with the logout request.
     */
    private String registrationID;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mine, null);
        // Must run before anything touches the view fields; printerStatus in onResume depends on
        // it.
        ButterKnife.bind(this, view);
        registrationID = JPushInterface.getRegistrationID(getContext());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again only refreshes the printer text here; shop info reloads on
        // the next onResume while visible.
        isVisible = !hidden;
        printerStatus();
    }

    private boolean bluSelected = false;
    private boolean cloudSelected = false;

    /**
     * Text shows not connected only when cloud is off and either bluetooth is off or connect is
     * "no". Example: blu true, connect "yes", cloud false gives connected; blu false, cloud false
     * gives not connected.
     */
    private void printerStatus() {
        bluSelected = Hawk.get("blu", false);
        cloudSelected = Hawk.get("cloud", false);
        // A missing key defaults to "no", so no stored state counts as not connected.
        String connectStatus = Hawk.get("connect", "no");
        Log.e("ContentValues", "bluSelected: " + bluSelected);
        Log.e("ContentValues", "printerStatus: " + cloudSelected);
        Log.e("ContentValues", "connectStatus: " + connectStatus);
        if (bluSelected) {
            if ("no".equals(connectStatus)) {
                if (cloudSelected) {
                    tvConnect.setText("已连接");
                } else {
                    tvConnect.setText("未连接");
                }
            } else {
                tvConnect.setText("已连接");
            }

        } else {
            if (cloudSelected) {
                tvConnect.setText("已连接");
            } else {
                tvConnect.setText("未连接");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        printerStatus();
        // A hidden fragment skips initData and so makes no shop-info request.
        if (isVisible) {
            initData();
        }
    }

    private void initData() {
        // The listener is attached before setChecked, so restoring the state also triggers it and
        // stores the same value back under "auto".
        tbSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Hawk.put("auto", isChecked);
            }
        });
        // Both switches default to off when nothing is stored yet.
        boolean auto = Hawk.get("auto", false);
        tbSet.setChecked(auto);
        tbAutoReceive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Hawk.put("auto_receive", isChecked);
            }
        });
        boolean autoReceive = Hawk.get("auto_receive", false);
        tbAutoReceive.setChecked(autoReceive);
        tvVersion.setText(getVersion());
        // Called on every visible resume, so returning from another screen refetches name, avatar,
        // message marker and status.
        request("biz/v3/shop/shop/info");
    }

    @OnClick({R.id.ll_base_info, R.id.ll_print_set, R.id.ll_message_set, R.id.ll_my_message, R.id.ll_use_desc, R.id.ll_version, R.id.bt_back, R.id.ll_work_status})
    public void onClick(View view) {
        // Built once up front and used only by the cases that open another activity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_work_status:
                showWorkStatusDialog();
                break;
            case R.id.ll_base_info:
                intent.setClass(getActivity(), ShopBasicInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_print_set:
                intent.setClass(getActivity(), PrintNewSetActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_message_set:
                intent.setClass(getActivity(), MessageSetActivity.class);
                startActivity(intent);

                break;
            case R.id.ll_my_message:
                intent.setClass(getActivity(), MessageManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_version:
                requestUpdate("biz/app/checkupgrade");
                break;
            case R.id.bt_back:
                requestData();
                break;
        }
    }

    /**
     * Sends the registration ID to the logout endpoint. On success it opens the login screen,
     * clears the token in Api, App and Hawk, and removes the stored "data". It also sets "cloud"
     * to false and "is_verify" to "1", then finishes the host activity. On failure the server
     * message is shown as a toast.
     */
    private void requestData() {
        JSONObject params = new JSONObject();
        try {
            params.put("regiesterID", registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        /**封装参数，千万不要漏掉*/
        String content = params.toString();
        /**第一个参数是上传到的url,第二个参数是上传的内容(一般是json格式的String),第三个参数是返回监听*/
        HttpRequestUtil.httpRequest("biz/account/logout", content, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);

                // Api.TOKEN is emptied first and its value then passed to App, so both end up with
                // the empty string.
                Api.TOKEN = "";
                App.setTOKEN(Api.TOKEN);
                Hawk.put("data", null);
                Hawk.put("token", "");
                Hawk.put("cloud", false);
                Hawk.put("is_verify", "1");
                // Finishing the host activity after starting login keeps back navigation from
                // returning to the logged-out screen.
                getActivity().finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.show(getActivity(), msg);
            }
        });
    }

    /**
     * 商家基础信息
     */
    public void request(String api) {

        // The request body is the empty JSON object "{}".
        JSONObject params = new JSONObject();
        /**封装参数，千万不要漏掉*/
        String content = params.toString();
        // Both callbacks dismiss this progress dialog, so it closes on success and on failure.
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, content, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // Any exception while filling the views, such as a null data object, shows a toast
                // instead of crashing.
                try {
                    Data data = response.data;
                    tvShopName.setText(data.shop_title);
                    // The concatenation turns face into a String; a null face becomes the text
                    // "null".
                    Utils.setImg(getActivity(), ivHead, "" + data.face);
                    // Only a msg of exactly "0" hides the unread marker; any other value, null
                    // included, shows it.
                    if ("0".equals(data.msg)) {
                        ivMessageShow.setVisibility(View.GONE);
                    } else {
                        ivMessageShow.setVisibility(View.VISIBLE);
                    }
                    // Only yy_status "1" shows the open label; any other value, null included,
                    // shows the closed label.
                    if ("1".equals(data.yy_status)) {
                        tvStatus.setText(getString(R.string.营业中));
                    } else {

                        tvStatus.setText(getString(R.string.打烊中));
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, final String msg) {
                // Failure only closes the dialog; the views keep whatever they showed before.
                ProgressDialogUtil.dismiss();
            }
        });
    }


    /**
     * The sheet lists a title row at position 0, then open at 1 and closed at 2. A tap on position
     * 0 matches no case and does nothing. The bottom cancel button also does nothing beyond what
     * the dialog library does itself.
     */
    public void showWorkStatusDialog() {

        {
            //自定义对话框
            List<TieBean> stringItems = new ArrayList<>();
            stringItems.add(new TieBean(getString(R.string.修改营业状态)));
            stringItems.add(new TieBean(getString(R.string.营业中)));
            stringItems.add(new TieBean(getString(R.string.已打烊)));
            DialogUIUtils.showSheet(getActivity(), stringItems, getString(R.string.取消), Gravity.BOTTOM, true, true, new DialogUIItemListener() {
                @Override
                public void onItemClick(CharSequence text, int position) {
                    switch (position) {
                        case 1:
                            //营业中
                            requestWork("biz/waimai/update/close_shop", "1");
                            break;
                        case 2:
                            //已打烊
                            requestWork("biz/waimai/update/close_shop", "0");
                            break;
                    }
                }

                @Override
                public void onBottomBtnClick() {

                }
            }).show();

        }
    }

    /**
     * 设置营业状态
     */
    public void requestWork(String api, final String yy_status) {
        JSONObject params = new JSONObject();
        try {
            params.put("yy_status", yy_status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        /**封装参数，千万不要漏掉*/
        String content = params.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, content, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                if ("0".equals(yy_status)) {
                    tvStatus.setText(getString(R.string.打烊中));
                    Hawk.put("work", false);
                } else {
                    tvStatus.setText(getString(R.string.营业中));
                    Hawk.put("work", true);
                }

            }

            @Override
            public void onFailure(int errorCode, final String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }


    /**
     * Returns the package's version name. If any exception occurs, for example when the fragment
     * has no activity, it returns the empty string instead.
     */
    public String getVersion() {
        String versionName = "";
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Compares dotted versions part by part: a missing part counts as "0", and of two parts of
     * digits the longer is the larger number.
     */
    private static int compareVersion(String local, String server) {
        // The argument is a regex, so the dot is escaped; "1.10.2" splits into "1", "10", "2".
        String[] a = local.split("\\."), b = server.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // The shorter version is padded with "0", so "1.2" and "1.2.0" compare equal.
            String x = i < a.length ? a[i] : "0", y = i < b.length ? b[i] : "0";
            // For parts of digits, the longer string is the larger number, and equal lengths
            // compare correctly character by character. Example: "10" against "9" gives 2 minus 1
            // equals 1, so 1.10 ranks above 1.9. Only the sign of the result matters.
            int diff = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /**
     * 检查版本更新
     */
    public void requestUpdate(String api) {

        JSONObject params = new JSONObject();
        /**封装参数，千万不要漏掉*/
        String content = params.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, content, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // Stored before the dialog is shown because showUpdateDialog reads the intro text
                // and download URL from these fields.
                mVersion = response.biz_version;
                mDownUrl = response.biz_download;
                mBizInfo = response.biz_intro;
                // Versions are compared part by part as numbers, so "1.10.0" is above "1.9.0". An
                // empty or null server version always gives the up-to-date toast. An empty local
                // version sorts below any non-empty one.
                if (!TextUtils.isEmpty(mVersion) && compareVersion(getVersion(), mVersion) < 0) {
                    showUpdateDialog();
                } else {
                    ToastUtil.show(getActivity(), getString(R.string.当前已是最新本版));
                }
            }

            @Override
            public void onFailure(int errorCode, final String msg) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(getActivity(), msg);
            }
        });
    }

    /**
     * Shows the new version's intro text with an upgrade button and a later button. Upgrade starts
     * DownloadService with the download URL as the "url" extra, but only when external storage is
     * mounted; otherwise the button starts nothing.
     */
    protected void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("发现新版本");
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        builder.setMessage(mBizInfo);
        builder.setPositiveButton("立刻升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Intent intent = new Intent(getActivity(), DownloadService.class);
                    intent.putExtra("url", mDownUrl);
                    getActivity().startService(intent);
                }
            }
        });

        builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

    }



}
