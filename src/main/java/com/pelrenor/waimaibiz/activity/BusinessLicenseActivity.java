/*
 * Shows and submits a shop's business-license verification: the number, the company name and one
 * photo. In initData, the "verify" extra decides whether the screen is editable or filled with
 * stored values and locked. Tapping the photo frame opens an action sheet that offers camera
 * capture or gallery pick, or preview and delete once a photo is held. onActivityResult stores the
 * chosen path in myPhotopath and shows the photo. The keep button checks all three inputs and
 * uploads them in one request; on success it posts a refresh event and closes the screen.
 */
package com.pelrenor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Verify;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.pelrenor.waimaibiz.R;
import com.pelrenor.waimaibiz.model.RefreshEvent;
import com.pelrenor.waimaibiz.utils.ImageCaptureManager;
import com.pelrenor.waimaibiz.utils.ProgressDialogUtil;
import com.pelrenor.waimaibiz.utils.ToastUtil;
import com.pelrenor.waimaibiz.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessLicenseActivity extends BaseActivity {
    /**
     * Request codes are told apart in onActivityResult. 0x111 and 0x123 must stay distinct.
     */
    static       int REQUEST_IMAGE = 0x111;
    static       int CAPTURE_IMAGE = 0x123;
    @BindView(R.id.title_name)
    TextView      titleName;
    @BindView(R.id.et_business_num)
    EditText      etBusinessNum;
    @BindView(R.id.iv_my_photo)
    ImageView     ivMyPhoto;
    @BindView(R.id.fL_add_my_photo)
    FrameLayout   fLAddMyPhoto;
    @BindView(R.id.bt_keep)
    Button        btKeep;
    @BindView(R.id.et_id_company)
    EditText      etIdCompany;
    /**
     * Created in initData; it remembers the path of the file given to the camera, which
     * onActivityResult reads back after a capture.
     */
    private ImageCaptureManager captureManager;
    /**
     * Taken from the "verify" intent extra; its verify code selects the screen mode.
     */
    public  Verify              verify;

    /**
     * Holds the chosen photo path. An empty list means no photo: tapping the frame then offers
     * capture and gallery, and submitting is refused.
     */
    List<String> myPhotopath = new ArrayList<>();

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_license);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.营业执照);
        captureManager = new ImageCaptureManager(this);
        verify = (Verify) getIntent().getSerializableExtra("verify");
        // A null extra, or a code other than "-1", "0" or "1", leaves the views as the layout
        // defines them.
        if (verify != null) {
            if ("-1".equals(verify.verify)) {
                //未认证
                etBusinessNum.setEnabled(true);
                etIdCompany.setEnabled(true);
                fLAddMyPhoto.setEnabled(true);
                btKeep.setEnabled(true);
                btKeep.setText(R.string.保存);
                btKeep.setBackgroundResource(R.drawable.bg_common_blu);
            } else if(verify.verify.equals("0")) {
                //认证中
                etBusinessNum.setText(verify.yz_number);
                etIdCompany.setText(verify.company_name);
                Utils.setImg(this, ivMyPhoto, "" + verify.yz_photo);
                // In this state and in the "1" state, the stored values fill the inputs and every
                // input plus the button is disabled; only the button text tells the two states
                // apart.
                btKeep.setText(R.string.认证中);
                btKeep.setBackgroundResource(R.drawable.bg_gray);
                etBusinessNum.setEnabled(false);
                etIdCompany.setEnabled(false);
                fLAddMyPhoto.setEnabled(false);
                btKeep.setEnabled(false);
            } else if("1".equals(verify.verify)){
                //已认证
                etBusinessNum.setText(verify.yz_number);
                etIdCompany.setText(verify.company_name);
                Utils.setImg(this, ivMyPhoto, "" + verify.yz_photo);
                btKeep.setText(R.string.认证通过);
                btKeep.setBackgroundResource(R.drawable.bg_gray);
                etBusinessNum.setEnabled(false);
                etIdCompany.setEnabled(false);
                fLAddMyPhoto.setEnabled(false);
                btKeep.setEnabled(false);
            }
        }
    }

    @OnClick({R.id.title_back, R.id.fL_add_my_photo, R.id.bt_keep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.fL_add_my_photo:
                // Picks the sheet by whether a photo is held: type 1 offers capture and gallery,
                // type 2 offers preview and delete; both use the tag "logo".
                if ((myPhotopath == null) || (myPhotopath.size() == 0)) {
                    showPhotoDialog(1, "logo");
                } else {
                    showPhotoDialog(2, "logo");
                }
                break;
            case R.id.bt_keep:
                String businessNum = etBusinessNum.getText().toString().trim();
                String company = etIdCompany.getText().toString().trim();
                // All three inputs are required; the fields are trimmed, so blank text counts as
                // missing.
                if (TextUtils.isEmpty(businessNum) || TextUtils.isEmpty(company) || myPhotopath.size() == 0) {
                    ToastUtil.show(this, getString(R.string.请将信息补充完整));
                } else {
                    requestData("biz/shop/shop/yyzy", businessNum, company);
                }

                break;
        }
    }

    /**
     * type selects which two items are shown, and position in the click callback is the index into
     * that list, so the item order here must match the switch cases below.
     */
    public void showPhotoDialog(final int type, final String tag) {
        final List<TieBean> stringItems = new ArrayList<>();
        if (type == 1) {
            stringItems.add(new TieBean(getString(R.string.拍照)));
            stringItems.add(new TieBean(getString(R.string.从相册选择)));
        } else {
            stringItems.add(new TieBean(getString(R.string.预览)));
            stringItems.add(new TieBean(getString(R.string.删除)));
        }
        DialogUIUtils.showSheet(this, stringItems, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence charSequence, int position) {
                if (type == 1) {
                    switch (position) {
                        case 0:
                            if ("logo".equals(tag)) {
                                try {
                                    // If the capture intent throws IOException, nothing is
                                    // launched, the photo list stays as it was and the user is told.
                                    startActivityForResult(captureManager.dispatchTakePictureIntent(), CAPTURE_IMAGE);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastUtil.show(BusinessLicenseActivity.this, R.string.照片文件创建失败);
                                }
                            }
                            break;
                        case 1:
                            if ("logo".equals(tag)) {
                                // The selector runs in multi mode capped at one image; its result
                                // arrives in onActivityResult under REQUEST_IMAGE.
                                MultiImageSelector.create()
                                        .multi()
                                        .count(1)
                                        .start(BusinessLicenseActivity.this, REQUEST_IMAGE);
                            }
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            if ("logo".equals(tag)) {

                            }
                            break;
                        case 1:
                            if ("logo".equals(tag)) {
                                // Deleting resets the frame to the add icon and empties the list,
                                // so the next tap offers capture and gallery again.
                                Utils.setLocalImg(BusinessLicenseActivity.this, ivMyPhoto, R.mipmap.ic_shop_add);
                                myPhotopath.clear();
                            }
                            break;
                    }
                }
            }

            @Override
            public void onBottomBtnClick() {

            }
        }).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with other request codes, or without RESULT_OK, are ignored and the current
        // photo stays.
        if ((requestCode == CAPTURE_IMAGE) && (resultCode == RESULT_OK)) {
            // Clearing first makes a new capture replace an earlier photo instead of adding to it.
            myPhotopath.clear();
            String fileName = captureManager.getCurrentPhotoPath();
            myPhotopath.add(fileName);
            Glide.with(BusinessLicenseActivity.this).load(new File(fileName)).into(ivMyPhoto);
        } else if ((requestCode == REQUEST_IMAGE) && (resultCode == RESULT_OK)) {
            // The gallery result replaces the list object itself; the photo is shown only when
            // exactly one path came back.
            myPhotopath = data.getStringArrayListExtra("select_result");
            if (myPhotopath.size() == 1) {
                Glide.with(BusinessLicenseActivity.this).load(new File(myPhotopath.get(0))).into(ivMyPhoto);
            }
        }
    }

    /**
     * Builds a JSON body with yz_number and company_name and sends it, together with the photo as
     * the multipart form part yz_photo, in one request.
     */
    public void requestData(final String api, final String yz_number, String company_name) {
        RequestParams params = new RequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("yz_number", yz_number);
            jsonObject.put("company_name", company_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
            //营业执照
        if ((myPhotopath != null) && (myPhotopath.size() > 0)) {
            String idPic = myPhotopath.get(0);
            // The photo path is passed as both arguments to Utils.compressPicture before the file
            // at that path is attached.
            Utils.compressPicture(idPic, idPic);
            params.addFormDataPart("yz_photo", new File(idPic));
        }
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.requestFileData(api, params, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                // The "shop_set" refresh event is posted before the screen finishes, so any
                // EventBus subscribers learn of the change.
                EventBus.getDefault().post(new RefreshEvent("shop_set"));
                ToastUtil.show(BusinessLicenseActivity.this, getString(R.string.提交成功));
                finish();
            }

            @Override
            public void onFailure(int i, String s) {
                // On failure only the dialog is dismissed; the inputs and the photo stay, so the
                // user can submit again.
                ProgressDialogUtil.dismiss();

            }
        });
    }
}
