/*
 * Checks the advance-order screen: its six day tabs, each page's date argument, and that each page
 * lists only the orders due on its own day. Orders go into the test server first, the screen
 * opens, and each page's list adapter is read back row by row.
 */
package com.pelrenor.waimaibiz;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelrenor.waimaibiz.activity.AdvanceOrderActivity;
import com.pelrenor.waimaibiz.adapter.OrderListFragmentAdapter;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdvanceOrderTest extends AppTest {
    /**
     * One-digit months and days carry no leading zero, the form compared with the pages' date
     * argument and sent with new orders.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("y-M-d");
    /**
     * Today is taken at UTC+8, so it matches the app's idea of today when the default zone is set
     * to that offset.
     */
    private static final LocalDate TODAY = LocalDate.now(ZoneId.of("GMT+08:00"));

    /** Opens the screen and waits until every request it made is answered. */
    private static AdvanceOrderActivity open() {
        AdvanceOrderActivity activity = Robolectric.buildActivity(AdvanceOrderActivity.class).setup().get();
        answered();
        return activity;
    }

    private static OrderListFragmentAdapter pages(AdvanceOrderActivity activity) {
        return (OrderListFragmentAdapter) ((ViewPager) activity.findViewById(R.id.view_page)).getAdapter();
    }

    /**
     * Gathers the display items of page i's list, and also checks that the empty view shows
     * exactly when the list has no rows.
     */
    private static List<Object> page(AdvanceOrderActivity activity, int i) {
        View view = pages(activity).getItem(i).getView();
        ListAdapter list = ((ListView) view.findViewById(R.id.list_view)).getAdapter();
        List<Object> rows = new ArrayList<>();
        for (int r = 0; r < list.getCount(); r++) {
            rows.add(list.getItem(r));
        }
        assertEquals(rows.isEmpty(), view.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        return rows;
    }

    @Test
    public void eachDayTabListsThatDaysOrders() {
        String mobile = loggedIn();
        // Two orders three days apart, so a tab with an order sits next to tabs that must stay
        // empty.
        String first = server.addOrder(mobile, DATE.format(TODAY), "张三", "一号路", "30");
        String later = server.addOrder(mobile, DATE.format(TODAY.plusDays(3)), "李四", "二号路", "45");
        AdvanceOrderActivity activity = open();
        // A row reads the order number, name, address and amount, separated by two spaces, with
        // the amount after the yuan sign.
        assertEquals(Arrays.asList("订单号：" + first + "  张三  一号路  ￥30"), page(activity, 0));
        assertEquals(Arrays.asList(), page(activity, 1));

        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(3).select();
        answered();
        assertEquals(Arrays.asList(), page(activity, 2));
        assertEquals(Arrays.asList("订单号：" + later + "  李四  二号路  ￥45"), page(activity, 3));
        assertEquals(Arrays.asList(), page(activity, 4));
    }

    @Test
    public void tabsAreTodayAndTheNextFiveDays() {
        TimeZone zone = TimeZone.getDefault();
        // The app builds its tabs from the default zone; pinning it to the zone used for TODAY
        // keeps both days the same, and the finally block restores it for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00")); // a device in China
        try {
            AdvanceOrderActivity activity = open();
            TabLayout tabs = activity.findViewById(R.id.tabLayout);
            assertEquals(6, tabs.getTabCount());
            for (int i = 0; i < 6; i++) {
                LocalDate day = TODAY.plusDays(i);
                // Index 0 is 今天, index 1 is 明天, and the rest show the day of month followed by 日.
                String title = i == 0 ? "今天" : i == 1 ? "明天" : day.getDayOfMonth() + "日";
                assertEquals(title, tabs.getTabAt(i).getText().toString());
                assertEquals(DATE.format(day), pages(activity).getItem(i).getArguments().getString("date"));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
