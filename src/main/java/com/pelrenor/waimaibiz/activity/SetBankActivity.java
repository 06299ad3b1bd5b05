/*
 * Lets the merchant enter an account holder name and an account number, pick a bank from a
 * dropdown, and submit them. On creation it fills the form from the Bank cached under the Hawk key
 * "bank", or fetches the bank from the server when nothing is cached. Either way it then requests
 * the list of bank names that feeds the dropdown adapter. The dropdown PopupWindow is built only
 * once that list arrives, and dismissFlag tracks whether the popup is shown so the arrow row can
 * toggle it. Saving posts the three values, clears the cache, posts a refresh event and returns
 * the new Bank as the activity result.
 */
package com.pelrenor.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.Bank;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.orhanobut.hawk.Hawk;
import com.pelrenor.waimaibiz.R;
import com.pelrenor.waimaibiz.adapter.ChooseBankItemAdapter;
import com.pelrenor.waimaibiz.model.RefreshEvent;
import com.pelrenor.waimaibiz.utils.ProgressDialogUtil;
import com.pelrenor.waimaibiz.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SetBankActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.choose_bank)
    LinearLayout chooseBank;
    @BindView(R.id.et_bank_number)
    EditText etBankNumber;
    @BindView(R.id.bt_keep)
    Button btKeep;
    /**
     * Holds the bank names behind the dropdown. The server list replaces it wholesale, and the
     * clicked row position indexes into it.
     */
    List<String> items = new ArrayList<>();
    ListView chooseBankList;
    View chooseBankView;
    PopupWindow chooseBankPop;
    ChooseBankItemAdapter bankAdapter;
    /**
     * True while the arrow row has the dropdown open; dismiss() resets it.
     */
    boolean dismissFlag = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_bank);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleName.setText(R.string.开户行设置);
        // Inflated once with no parent. The same view becomes the popup content after the bank
        // list loads.
        chooseBankView = LayoutInflater.from(SetBankActivity.this).inflate(R.layout.custom_choose_bank, null);
        chooseBankList = chooseBankView.findViewById(R.id.bank_list);
        bankAdapter = new ChooseBankItemAdapter(SetBankActivity.this);
        chooseBankList.setAdapter(bankAdapter);
        chooseBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes items, which is the list passed to the adapter in
                // requestBankList.
                tvBank.setText(items.get(position));
                dismiss();
            }
        });
        // A cached Bank skips the my_bank request. The cache is cleared after a successful save,
        // so the next visit reloads from the server.
        Bank bank = Hawk.get("bank");
        if(bank!=null){
            // The name is written only when it is non-empty; type and number are written as they
            // are.
            if(!TextUtils.isEmpty(bank.account_name)){
                etName.setText(bank.account_name);
            }
            tvBank.setText(bank.account_type);
            etBankNumber.setText(bank.account_number);
        }else {
            // show is false here, so this request opens no progress dialog, while requestBankList
            // below opens one.
            getInfo("biz/shop/shop/my_bank",false);
        }
        requestBankList("biz/shop/shop/bank_list");
    }

    /**
     * Fetches the saved bank with an empty JSON body. The progress dialog is opened only when show
     * is true, and both callbacks dismiss it.
     */
    public  void getInfo(String api, final boolean show) {
        JSONObject js = new JSONObject();
        String body = js.toString();
        if(show){
            ProgressDialogUtil.showProgressDialog(this);
        }
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback<BizResponse<Data>>() {
            @Override
            public void onSuccess(BizResponse<Data> response) {
                ProgressDialogUtil.dismiss();
                Data data = response.data;
                Bank bank = data.my_bank;
                // A bank with an empty account_name is treated as absent: it is neither cached nor
                // shown.
                if(bank!=null && !TextUtils.isEmpty(bank.account_name)){
                    // Cached so the next time the screen opens the form is filled without a
                    // request.
                    Hawk.put("bank",bank);
                    etName.setText(bank.account_name);
                    Log.e("xxx2",bank.account_name);
                    tvBank.setText(bank.account_type);
                    etBankNumber.setText(bank.account_number);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Loads the bank names with an empty JSON body. It always opens the progress dialog, and both
     * callbacks dismiss it.
     */
    public  void requestBankList(String api) {
        JSONObject js = new JSONObject();
        String body = js.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback<BizResponse<Data>>() {
            @Override
            public void onSuccess(BizResponse<Data> response) {
                ProgressDialogUtil.dismiss();
                Data data = response.data;
                // items now points at the response list, which the row click handler indexes.
                items = data.bank_list;
                bankAdapter.setDatas(items);
                bankAdapter.notifyDataSetChanged();
                // The popup width is tvBank's width at the moment the response arrives, and the
                // height wraps the list. Until this runs, chooseBankPop is null and tapping the
                // arrow row does nothing.
                chooseBankPop = new PopupWindow(chooseBankView,tvBank.getWidth(),ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Sends the three values as JSON fields. On success it clears the cached bank, posts a
     * bank_refresh event, returns the same values to the caller as a Bank extra under "bank", and
     * finishes.
     */
    public  void requestConfirm(String api, final String account_type, final String account_name, final String account_number) {
        JSONObject js = new JSONObject();
        try {
            js.put("account_type", account_type);
            js.put("account_name",account_name );
            js.put("account_number", account_number);
        } catch (JSONException e) {
            // JSONObject.put throws only for a null key or a non-finite number, so with these
            // string values this branch is not reached.
            e.printStackTrace();
        }
        String body = js.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback<BizResponse<Data>>() {
            @Override
            public void onSuccess(BizResponse<Data> response) {
                ProgressDialogUtil.dismiss();
                EventBus.getDefault().post(new RefreshEvent("bank_refresh"));
                // Clearing the cache makes the next visit fetch my_bank from the server.
                Hawk.put("bank",null);
                ToastUtil.show(SetBankActivity.this,getString(R.string.设置成功));
                Intent intent = new Intent();
                Bank bank = new Bank();
                bank.account_number = account_number;
                bank.account_name = account_name;
                bank.account_type = account_type;
                intent.putExtra("bank",bank);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Acts only when the popup exists and is showing. Along with hiding it, it resets the flag and
     * swaps the arrow icon back down.
     */
    private void dismiss(){
        if(chooseBankPop!=null &&chooseBankPop.isShowing()){
            dismissFlag = false;
            ivArrow.setImageResource(R.mipmap.arrow_down);
            chooseBankPop.dismiss();
        }
    }

    @OnClick({R.id.bt_keep,R.id.title_back,R.id.ll_arrow})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_arrow:
                // The toggle follows dismissFlag: the first tap shows the popup and sets the flag,
                // the second tap calls dismiss(), which clears it.
                if(dismissFlag){
                    dismiss();
                }else if(chooseBankPop!=null){
                    // The popup only exists once the bank list has loaded
                    ivArrow.setImageResource(R.mipmap.arrow_up);
                    chooseBankPop.showAsDropDown(chooseBank);
                    dismissFlag = true;
                }
                break;
            case R.id.bt_keep:
                // All three values are trimmed. The bank name is tvBank's text, which comes from
                // the picked item or the saved account_type.
                String name = etName.getText().toString().trim();
                String bankName = tvBank.getText().toString().trim();
                String bank_number = etBankNumber.getText().toString().trim();
                if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(bank_number)){
                    // Arguments follow requestConfirm's order of type, name, number, so the chosen
                    // bank name is sent as account_type.
                    requestConfirm("biz/shop/shop/account",bankName,name,bank_number);
                }else{
                    ToastUtil.show(this,getString(R.string.请将信息补充完整));
                }
                break;
        }
    }
}
