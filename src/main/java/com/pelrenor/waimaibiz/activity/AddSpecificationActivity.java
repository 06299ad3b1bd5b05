/*
 * Screen for creating a new product specification or editing an existing one, with a name, stock
 * count, price, packaging fee and optional photo. The "type" intent extra picks the mode: "add"
 * reads a product_id, and any other value reads a serialized Item and fills the form from it. The
 * photo comes from the camera through captureManager or from the image selector. Its path is kept
 * in myPhotopath, which also decides which sheet the photo tap shows. Tapping the right title text
 * checks the form and calls request. request uploads a JSON data part plus the photo to the create
 * or update endpoint and finishes the screen on success.
 */
package com.pelrenor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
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

/**
 * 添加规格的类
 */
public class AddSpecificationActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_tv)
    TextView titleRight;
    @BindView(R.id.iv_add_photo)
    ImageView ivAddPhoto;

    @BindView(R.id.ed_product_name)
    EditText etProductName;
    @BindView(R.id.et_ku_num)
    EditText etKuNum;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_group_price)
    EditText etGroupPrice;

    /**
     * Set only in "add" mode and sent as product_id.
     */
    private String productId;

    /**
     * Value of the "type" extra; only the exact string "add" means create, and every other value,
     * null included, takes the edit branches.
     */
    private String speType;

    /**
     * Set only in edit mode; its spec_id identifies the specification to update.
     */
    private Item item;

    private ImageCaptureManager captureManager;

    /**
     * The two request codes tell onActivityResult whether a result came from the image selector or
     * the camera.
     */
    static int REQUEST_IMAGE = 0x111;//相册请求的requestcode
    static int CAPTURE_IMAGE = 0x123;//拍照

    /**
     * Holds the chosen photo path; empty means no new photo, in which case request sends no
     * spec_photo part.
     */
    List<String> myPhotopath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_specification);
        ButterKnife.bind(this);

        initData();

    }

    private void initData() {
        // Created before any click so the camera path it records can be read back in
        // onActivityResult.
        captureManager = new ImageCaptureManager(this);
        titleName.setText(R.string.添加新规格);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(R.string.完成);
        titleRight.setTextColor(ContextCompat.getColor(this, R.color.bg_orange));

        Intent intent = getIntent();
        speType = intent.getStringExtra("type");

        if ("add".equals(speType)) {
            productId = intent.getStringExtra("product_id");
        } else {
            item = (Item) intent.getSerializableExtra("item");
            // In edit mode the form starts with the stored values, so pressing the finish text
            // without changes resubmits them as they are.
            Utils.setImg(this, ivAddPhoto, item.spec_photo + "");
            etProductName.setText(item.spec_name);
            etKuNum.setText(item.sale_sku);
            etPrice.setText(item.price);
            etGroupPrice.setText(item.package_price);
        }
    }


    @OnClick({R.id.title_back, R.id.right_tv, R.id.iv_add_photo})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_add_photo:
                // With no photo chosen the tap offers take or choose (type 1); once a photo path
                // exists it offers preview or delete (type 2).
                if (myPhotopath == null || myPhotopath.size() == 0) {
                    showPhotoDialog(1, "logo");
                } else {
                    showPhotoDialog(2, "logo");
                }
                break;

            case R.id.title_back:
                finish();
                break;

            case R.id.right_tv:
                // All four inputs are trimmed, so a field holding only spaces counts as empty and
                // blocks the request with a toast.
                String spec_name = etProductName.getText().toString().trim();
                String sale_sku = etKuNum.getText().toString().trim();
                String price = etPrice.getText().toString().trim();
                String package_price = etGroupPrice.getText().toString().trim();
                if (TextUtils.isEmpty(spec_name) || TextUtils.isEmpty(sale_sku) ||
                        TextUtils.isEmpty(price) || TextUtils.isEmpty(package_price)) {
                    ToastUtil.show(this, getString(R.string.请将信息补充完整));
                } else {
                    // Arguments follow request's own parameter order, with the packaging fee
                    // second, not the order of the fields on screen.
                    request(spec_name, package_price, sale_sku, price);
                }
                break;
        }
    }


    //    上传照片的dialog
    public void showPhotoDialog(final int type, final String imageKey) {
        // Sheet positions follow the order items are added here, so positions 0 and 1 in
        // onItemClick map to these two entries.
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
            public void onItemClick(CharSequence text, int position) {
                if (type == 1) {
                    switch (position) {
                        case 0://拍照
                            // Only the "logo" key is acted on; with any other key every choice in
                            // the sheet does nothing.
                            if ("logo".equals(imageKey)) {
                                // If creating the capture file throws, no camera starts and the
                                // user is told.
                                try {
                                    // The returned intent targets a file whose path captureManager
                                    // remembers for getCurrentPhotoPath in onActivityResult.
                                    startActivityForResult(captureManager.dispatchTakePictureIntent(), CAPTURE_IMAGE);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastUtil.show(AddSpecificationActivity.this, R.string.照片文件创建失败);
                                }
                            }
                            break;
                        case 1://从相册选择
                            if ("logo".equals(imageKey)) {
                                MultiImageSelector selector = MultiImageSelector.create();
                                // Multi-select mode with a count of 1 lets at most one image be
                                // picked, delivered back as a list.
                                selector.multi();
                                selector.count(1);
                                selector.start(AddSpecificationActivity.this, REQUEST_IMAGE);
                            }
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            if ("logo".equals(imageKey)) {
                                //预览
                            }
                            break;
                        case 1:
                            if ("logo".equals(imageKey)) {
                                // Deleting restores the placeholder and empties the list, so the
                                // next tap shows the take-or-choose sheet again and request
                                // uploads no photo.
                                Utils.setLocalImg(AddSpecificationActivity.this, ivAddPhoto, R.mipmap.ic_shop_add);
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
        // Results that are not RESULT_OK, such as a cancelled camera or selector, leave the
        // current photo and list untouched.
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {

            // Clearing first keeps the list at exactly one path when a new shot replaces an
            // earlier photo.
            myPhotopath.clear();
            String fileName = captureManager.getCurrentPhotoPath();
            myPhotopath.add(fileName);
            Glide.with(this).load(new File(fileName)).into(ivAddPhoto);
        } else {
            if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
                // The selector's result list replaces myPhotopath outright; the preview updates
                // only when the list holds exactly one path.
                myPhotopath = data.getStringArrayListExtra("select_result");
                if (myPhotopath.size() == 1) {
                    Glide.with(this).load(new File(myPhotopath.get(0))).into(ivAddPhoto);
                }
            }
        }
    }


    public void request(String spec_name, String package_price, String sale_sku, String price) {
        RequestParams params = new RequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // Create sends the parent product_id and update sends the spec_id of the edited Item;
            // the other four keys are the same in both modes.
            if ("add".equals(speType)) {
                jsonObject.put("product_id", productId);//商品ID
            } else {
                jsonObject.put("spec_id", item.spec_id);
            }
            jsonObject.put("package_price", package_price);//打包费
            jsonObject.put("spec_name", spec_name);//规格名称
            jsonObject.put("sale_sku", sale_sku);//库存数量
            jsonObject.put("price", price);//销售价
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();

        // The same JSON text is added as the "data" form part and is also passed separately to
        // requestFileData.
        params.addFormDataPart("data", data);

        if (myPhotopath.size() != 0) {
            //有图片，参数名用spec_photo
            String idPic = myPhotopath.get(0);
            // compressPicture receives the same path as both arguments, and the file at that path
            // is then attached as spec_photo; only the first path is used.
            Utils.compressPicture(idPic, idPic);
            Log.e("myPhotopath", "request: " + myPhotopath);
            params.addFormDataPart("spec_photo", new File(idPic));
        }
        String url;
        if ("add".equals(speType)) {
            url = "biz/waimai/product/spec/create";
        } else {
            url = "biz/waimai/product/spec/update";
        }
        // The progress dialog is dismissed in both callbacks, so it closes whether the call
        // succeeds or fails.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.requestFileData(url, params, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse result) {
                ProgressDialogUtil.dismiss();
                // A RefreshEvent tagged "spe_ok" goes out on the default EventBus before the toast
                // and finish, for any subscriber watching that tag.
                EventBus.getDefault().post(new RefreshEvent("spe_ok"));
                if ("add".equals(speType)) {
                    ToastUtil.show(AddSpecificationActivity.this, getString(R.string.添加成功));
                } else {
                    ToastUtil.show(AddSpecificationActivity.this, getString(R.string.修改成功));
                }
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure only the dialog closes; the screen stays open with the entered values
                // kept, and nothing is shown to the user here.
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
