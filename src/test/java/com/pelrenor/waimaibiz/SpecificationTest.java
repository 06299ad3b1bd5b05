/*
 * Tests AddSpecificationActivity in the two modes set by the type extra: add, which takes a
 * product_id, and item, which edits an existing Item. An Events subscriber is registered on the
 * default EventBus before each test and unregistered after it. events.got therefore records the
 * message of every RefreshEvent posted during that test. Results are checked through toasts, the
 * spec the server holds for product 77, and the count of spe_ok events.
 */
package com.pelrenor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.biz.httputils.mode.Item;
import com.pelrenor.waimaibiz.activity.AddSpecificationActivity;
import com.pelrenor.waimaibiz.model.RefreshEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SpecificationTest extends AppTest {
    /**
     * Records messages in arrival order; because JUnit creates a new test instance per test, each
     * test starts with an empty list.
     */
    public static class Events {
        public final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(RefreshEvent event) {
            got.add(event.getmMsg());
        }
    }

    private final Events events = new Events();

    @Before
    public void register() {
        EventBus.getDefault().register(events);
    }

    /**
     * The default EventBus is shared, so a subscriber left registered would keep collecting events
     * during later tests.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(events);
    }

    /**
     * Opens the editor prefilled from an Item with the given spec_id. The other fields are fixed,
     * so a save writes 大份 and price 20 unless a field is retyped.
     */
    private static AddSpecificationActivity edit(String specId) {
        Item item = new Item();
        item.spec_id = specId;
        item.spec_name = "大份";
        item.sale_sku = "10";
        item.price = "20";
        item.package_price = "1";
        return Robolectric.buildActivity(AddSpecificationActivity.class,
                new Intent().putExtra("type", "item").putExtra("item", item)).setup().get();
    }

    @Test
    public void addThenEdit() {
        loggedIn();
        AddSpecificationActivity add = Robolectric.buildActivity(AddSpecificationActivity.class,
                new Intent().putExtra("type", "add").putExtra("product_id", "77")).setup().get();
        type(add, R.id.ed_product_name, "小份");
        type(add, R.id.et_ku_num, "5");
        type(add, R.id.et_price, "12");
        // Without the package price the save is refused before any request.
        click(add, R.id.right_tv);
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_group_price, "1");
        click(add, R.id.right_tv);
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> spec = server.specOf("77");
        // No photo was chosen, so spec_photo stays null on the server.
        assertEquals(Arrays.asList("77", "小份", "5", "12", "1", null), Arrays.asList(spec.get("product_id"),
                spec.get("spec_name"), spec.get("sale_sku"), spec.get("price"), spec.get("package_price"),
                spec.get("spec_photo")));
        // Each successful save posts exactly one spe_ok event.
        assertEquals(Arrays.asList("spe_ok"), events.got);

        // Edits the spec just created, using the id the server assigned; the name from edit()'s
        // Item replaces 小份.
        AddSpecificationActivity edit = edit(spec.get("spec_id"));
        type(edit, R.id.et_price, "22");
        click(edit, R.id.right_tv);
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("大份", server.specOf("77").get("spec_name"));
        assertEquals("22", server.specOf("77").get("price"));
        assertEquals(Arrays.asList("spe_ok", "spe_ok"), events.got);
    }

    @Test
    public void unknownSpecIsRefused() {
        loggedIn();
        // An id the server does not know is refused; the screen stays open and no event is posted.
        AddSpecificationActivity edit = edit("none");
        click(edit, R.id.right_tv);
        waitFor(() -> "规格不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertTrue(events.got.isEmpty());
    }
}
