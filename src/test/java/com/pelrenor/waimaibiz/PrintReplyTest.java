package com.pelrenor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.orhanobut.hawk.Hawk;
import com.pelrenor.waimaibiz.activity.BluPrintSetActivity;
import com.pelrenor.waimaibiz.activity.PrintNewSetActivity;
import com.pelrenor.waimaibiz.activity.ReplyReminderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests the print-copies screen reached from print settings, which keeps the count between 1 and
 * 99 and stores it in Hawk, and the reminder-reply screen, whose presets fill the text and whose
 * trimmed reply is sent to the server for one order.
 */
public class PrintReplyTest extends AppTest {

    @Test
    public void printRowOpensCopiesKeptWithinOneToNinetyNine() {
        PrintNewSetActivity print = Robolectric.buildActivity(PrintNewSetActivity.class).setup().get();
        click(print, R.id.ll_blu_print);
        Intent next = opened(print, BluPrintSetActivity.class);

        BluPrintSetActivity copies = Robolectric.buildActivity(BluPrintSetActivity.class, next).setup().get();
        // At 1 the minus button only toasts; nothing is stored, so "print_num" stays null.
        click(copies, R.id.printer_sub);
        assertEquals("不能再减啦", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(copies, R.id.printer_num));
        assertNull(Hawk.get("print_num"));
        // Each change that stays in range is written to "print_num" at once.
        click(copies, R.id.printer_add);
        assertEquals("2", text(copies, R.id.printer_num));
        assertEquals((Integer) 2, Hawk.get("print_num"));
        click(copies, R.id.printer_sub);
        assertEquals("1", text(copies, R.id.printer_num));
        assertEquals((Integer) 1, Hawk.get("print_num"));

        // A new screen built after storing 99 shows that count, so the screen reads Hawk when it
        // starts.
        Hawk.put("print_num", 99);
        copies = Robolectric.buildActivity(BluPrintSetActivity.class, next).setup().get();
        // At 99 the plus button toasts and leaves the count and the stored value as they were.
        click(copies, R.id.printer_add);
        assertEquals("不能再加啦", ShadowToast.getTextOfLatestToast());
        assertEquals("99", text(copies, R.id.printer_num));
        assertEquals((Integer) 99, Hawk.get("print_num"));
    }

    /**
     * Opens the reply screen for one order through the "order_id" extra.
     */
    private static ReplyReminderActivity reply(String orderId) {
        return Robolectric.buildActivity(ReplyReminderActivity.class,
                new Intent().putExtra("order_id", orderId)).setup().get();
    }

    @Test
    public void presetRepliesFillTheTextAndTheReplyIsSent() {
        String mobile = loggedIn();
        // The order's date does not matter here; only its id is used.
        String order = server.addOrder(mobile, "2026-1-1", "张三", "一号路", "30");
        ReplyReminderActivity activity = reply(order);
        EditText content = activity.findViewById(R.id.et_reply_content);
        // Each preset radio button replaces the text with its own reply.
        click(activity, R.id.rb_one);
        assertEquals("你的外卖已送出请留意电话", content.getText().toString());
        click(activity, R.id.rb_two);
        assertEquals("不好意思马上送到", content.getText().toString());

        // A blank reply is refused with a toast and the screen stays open.
        content.setText("  ");
        click(activity, R.id.bt_keep);
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Spaces around the reply are trimmed before sending; the screen finishes after the
        // answer, and the server keeps the trimmed text.
        content.setText(" 马上就到 ");
        click(activity, R.id.bt_keep);
        waitFor(activity::isFinishing);
        assertEquals("催单回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("马上就到", server.reply(order));
    }

    @Test
    public void replyToAnUnknownOrderIsRefused() {
        loggedIn();
        // An id the server does not know gets the server's own message as a toast, and the screen
        // stays open.
        ReplyReminderActivity activity = reply("none");
        type(activity, R.id.et_reply_content, "马上就到");
        click(activity, R.id.bt_keep);
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
