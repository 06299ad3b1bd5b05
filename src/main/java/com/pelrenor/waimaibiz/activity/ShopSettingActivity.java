/*
 * Shop settings screen: onCreate binds the views, registers with EventBus and loads the shop
 * record from "biz/shop/shop/info", whose success callback stores the data, verify and info
 * fields. Each settings row opens its own screen; the three license rows pass verify in a Bundle,
 * and the bulletin row passes info and reads an updated info back through request code 101. A
 * RefreshEvent whose message is "shop_set" repeats the load, and onDestroy unregisters from
 * EventBus.
 */
package com.pelrenor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Verify;
import com.pelrenor.waimaibiz.R;
import com.pelrenor.waimaibiz.model.RefreshEvent;
import com.pelrenor.waimaibiz.utils.ProgressDialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ShopSettingActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_identity_status)
    TextView tvIdentityStatus;
    @BindView(R.id.tv_business_status)
    TextView tvBusinessStatus;
    @BindView(R.id.tv_catering_status)
    TextView tvCateringStatus;
    @BindView(R.id.tv_bank_status)
    TextView tvBankStatus;
    @BindView(R.id.tv_album)
    TextView tvAlbum;

    /**
     * verify stays null until the first request succeeds, so a license row tapped before then
     * passes a null "verify" extra.
     */
    private Verify verify;
    private Data data;
    /**
     * info holds the bulletin text from the server or from the last bulletin result, whichever
     * arrived later.
     */
    private String info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_setting);
        // Binding must come before initData, which writes to titleName.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        titleName.setText(R.string.店铺设置);
        requestData("biz/shop/shop/info");
    }


    @OnClick({R.id.title_back, R.id.ll_verify_identity, R.id.ll_business_license, R.id.ll_catering_license, R.id.ll_bank_setting, R.id.ll_album,R.id.ll_bulletin})
    public void onClick(View v) {
        // A fresh Intent and Bundle are built on every click; title_back leaves both unused.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_verify_identity://身份认证
                intent.setClass(this, IdentityVerifyActivity.class);
                bundle.putSerializable("verify",verify);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.ll_business_license://营业执照
                intent.setClass(this, BusinessLicenseActivity.class);
                bundle.putSerializable("verify",verify);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_catering_license://餐饮许可
                intent.setClass(this, CateringLicenseActivity.class);
                bundle.putSerializable("verify",verify);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_bank_setting://结算账户
                intent.setClass(this,SetBankActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_bulletin://店铺公告
                intent.setClass(this,BulletinManagerActivity.class);
                intent.putExtra("info",info);
                // 101 is the request code that onActivityResult matches to read the edited
                // bulletin back.
                startActivityForResult(intent,101);
                break;
            case R.id.ll_album://证据相册
                intent.setClass(this,EviAlbumActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass, so a cancelled bulletin screen or any other request code leaves
        // info unchanged.
        if (resultCode == RESULT_OK && requestCode == 101){
            info = data.getStringExtra("info");
        }
    }

    public void requestData(String url) {
        // No fields are put into the body, so the request sends an empty JSON object.
        JSONObject jsonObject = new JSONObject();

        String json = jsonObject.toString();
        // The dialog shown here is dismissed in both callbacks.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // A successful response overwrites all three fields, including an info value that
                // came from the bulletin screen.
                data = response.data;
                verify = data.verify;
                info = data.info;
            }

            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss();
            }

        });
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Events with any other message are ignored.
        if (event.getmMsg().equals("shop_set")){
            requestData("biz/shop/shop/info");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
