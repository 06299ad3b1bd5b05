/*
 * Screen listing advance orders by day, using six tabs. Each tab is backed by its own
 * AdvanceOrderFragment, which receives a "date" string argument. initData builds the tab titles
 * and the fragment dates with two separate calendars. It then hands both to
 * OrderListFragmentAdapter and links the tab layout to the pager.
 */
package com.pelrenor.waimaibiz.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrenor.waimaibiz.R;
import com.pelrenor.waimaibiz.adapter.OrderListFragmentAdapter;
import com.pelrenor.waimaibiz.fragment.AdvanceOrderFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 预订单列表
 */
public class AdvanceOrderActivity extends BaseActivity {


    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view_page)
    ViewPager viewPage;

    private String[] titles;
    private List<Fragment> mFragmentList;
    private OrderListFragmentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_order);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        //获取tablayout的标题
        Calendar titleCla = Calendar.getInstance();
        titleCla.setTime(new Date());
        // add is 2 for the first dated tab and 1 afterwards, because the tomorrow tab did not
        // advance the calendar. If today is day 28 of a 30-day month, tabs 2 to 5 read 30日, 1日, 2日
        // and 3日.
        int add = 2;

        titles = new String[6];
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                titles[0] = "今天";
            } else if (i == 1) {
                titles[1] = "明天";
            } else {
                titleCla.add(Calendar.DATE, add);
                add = 1;
                titles[i] = titleCla.get(Calendar.DAY_OF_MONTH) + "日";
            }
        }

        //获取传向fragment的日期
        Calendar dataCla = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int nowyear = dataCla.get(Calendar.YEAR);
        int nowmonth = dataCla.get(Calendar.MONTH) + 1;
        int nowDate = dataCla.get(Calendar.DAY_OF_MONTH);

        mFragmentList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            AdvanceOrderFragment orderFragment = new AdvanceOrderFragment();
            mFragmentList.add(orderFragment);

            Log.e("SimpleDateFormat", "initData: 当前时间：" + nowyear + "-" + nowmonth + "-" + nowDate);
            Bundle bundle = new Bundle();
            // Month and day are not zero-padded, so month 3, day 5 yields "-3-5"; Calendar.add
            // carries month and year rollovers into the next string.
            bundle.putString("date", nowyear + "-" + nowmonth + "-" + nowDate);
            orderFragment.setArguments(bundle);
            // Advancing only after setArguments means fragment i gets today plus i days, in step
            // with the titles.
            dataCla.add(Calendar.DATE, 1);
            nowyear = dataCla.get(Calendar.YEAR);
            nowmonth = dataCla.get(Calendar.MONTH) + 1;
            nowDate = dataCla.get(Calendar.DAY_OF_MONTH);
        }
        titleName.setText("预订单");
        mAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(), titles, mFragmentList);
        viewPage.setAdapter(mAdapter);
        // Keeps one page on each side of the current one alive while swiping.
        viewPage.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPage);
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
