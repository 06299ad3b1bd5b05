/*
 * Settings screen for a stored print count. num is loaded from the Hawk key "print_num",
 * defaulting to 1 when the key is absent. The minus and plus views step num by one, and each
 * accepted change is saved under the same key and shown at once.
 */
package com.pelrenor.waimaibiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.hawk.Hawk;
import com.pelrenor.waimaibiz.R;

/**
 * 打印机设置页面
 */
public class BluPrintSetActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.printer_num)
    TextView printerNum;
    /**
     * Overwritten from storage in initData; the initializer only matters before that call.
     */
    private int num=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blu_print_set);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText("打印机设置");
        num=Hawk.get("print_num",1);
        printerNum.setText(""+num);
    }

    @OnClick({R.id.title_back, R.id.printer_sub, R.id.printer_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.printer_sub:
                // At exactly 1 the count stays and a toast is shown; otherwise it is decremented,
                // written to Hawk, then displayed.
                if(num==1){
                    Toast.makeText(this,getString(R.string.不能再减啦),Toast.LENGTH_SHORT).show();
                }else{
                    num--;
                    Hawk.put("print_num",num);
                    printerNum.setText(""+ num);
                }
                break;
            case R.id.printer_add:
                // Plus stops at exactly 99 in the same way; each accepted step is stored before
                // the text is updated.
                if(num==99){
                    Toast.makeText(this,getString(R.string.不能再加啦),Toast.LENGTH_SHORT).show();
                }else{
                    num++;
                    Hawk.put("print_num",num);
                    printerNum.setText(""+ num);
                }
                break;
        }
    }
}
