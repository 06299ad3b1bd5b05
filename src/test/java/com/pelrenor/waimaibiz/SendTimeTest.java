/*
 * Tests SetSendTimeActivity, the screen listing time ranges, against the yy_peitime value the
 * server keeps for the logged-in shop. open() turns "HH:MM-HH:MM" strings into PeiTime objects
 * passed as the pei_times extra. rows() reads the rendered list back in the same form. Adding or
 * changing a range goes through EditorSendTimeActivity; because each activity is built on its own,
 * edit() hands the editor's result back with receiveResult. Deleting happens from edit mode
 * through each row's delete control.
 */
package com.pelrenor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.httputils.App;
import com.biz.httputils.mode.PeiTime;
import com.pelrenor.waimaibiz.activity.EditorSendTimeActivity;
import com.pelrenor.waimaibiz.activity.SetSendTimeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SendTimeTest extends AppTest {

    /**
     * Each range must be exactly "HH:MM-HH:MM": the first five characters become stime, and
     * everything after the dash at index 5 becomes ltime. For example, "09:00-11:00" gives "09:00"
     * and "11:00".
     */
    private static SetSendTimeActivity open(String... ranges) {
        ArrayList<PeiTime> list = new ArrayList<>();
        for (String range : ranges) {
            PeiTime pt = new PeiTime();
            pt.stime = range.substring(0, 5);
            pt.ltime = range.substring(6);
            list.add(pt);
        }
        return Robolectric.buildActivity(SetSendTimeActivity.class,
                new Intent().putExtra("pei_times", list)).setup().get();
    }

    private static List<String> rows(SetSendTimeActivity activity) {
        // Idles the main looper so pending list updates are laid out before the children are read;
        // only rows attached as children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_time)).getText().toString());
        }
        return rows;
    }

    /** Saves the editor the screen started last and hands its result back. */
    private static void edit(SetSendTimeActivity activity, String stime, String ltime) {
        // Takes the next intent from the screen's started-activity queue, so this must follow
        // directly the click that opened the editor.
        Intent started = shadowOf(activity).getNextStartedActivity();
        EditorSendTimeActivity editor = Robolectric.buildActivity(EditorSendTimeActivity.class, started)
                .setup().get();
        type(editor, R.id.et_stime, stime);
        type(editor, R.id.et_ltime, ltime);
        click(editor, R.id.bt_keep);
        waitFor(editor::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Delivers the editor's result code and intent back to the list screen, as if the editor
        // had returned to it.
        shadowOf(activity).receiveResult(started, shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
    }

    @Test
    public void listAddAndChangeRanges() {
        String mobile = loggedIn();
        SetSendTimeActivity activity = open("09:00-11:00");
        assertEquals(Arrays.asList("09:00-11:00"), rows(activity));

        // On this screen bt_keep starts the editor for a new range.
        click(activity, R.id.bt_keep);
        edit(activity, "17:00", "20:00");
        // The server joins ranges with commas in list order, with the new range appended last.
        assertEquals("09:00-11:00,17:00-20:00", server.shop(mobile).get("yy_peitime"));
        assertEquals(Arrays.asList("09:00-11:00", "17:00-20:00"), rows(activity));

        // Clicking a row opens the editor for that row, and saving replaces it in place: position
        // 0 goes from 09:00-11:00 to 10:00-11:00.
        shadowOf((ListView) activity.findViewById(R.id.list_view)).performItemClick(0);
        edit(activity, "10:00", "11:00");
        assertEquals("10:00-11:00,17:00-20:00", server.shop(mobile).get("yy_peitime"));
        assertEquals(Arrays.asList("10:00-11:00", "17:00-20:00"), rows(activity));
    }

    private static void delete(SetSendTimeActivity activity, int row) {
        // Clears toasts so the wait below ends on this deletion's toast rather than an older one.
        ShadowToast.reset();
        click(((ListView) activity.findViewById(R.id.list_view)).getChildAt(row).findViewById(R.id.tv_delete));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void editModeDeletesOnTheServerFirst() {
        String mobile = loggedIn();
        SetSendTimeActivity activity = open("08:00-09:00", "11:00-13:00", "17:00-20:00");
        // right_tv toggles edit mode, and its label reads 完成 while edit mode is on.
        click(activity, R.id.right_tv);
        assertEquals("完成", text(activity, R.id.right_tv));

        // Deleting row 1 of three removes the middle range; deleting row 1 again removes the range
        // that moved into that slot, leaving 08:00-09:00.
        delete(activity, 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("08:00-09:00,17:00-20:00", server.shop(mobile).get("yy_peitime"));
        delete(activity, 1);
        assertEquals("08:00-09:00", server.shop(mobile).get("yy_peitime"));
        assertEquals(Arrays.asList("08:00-09:00"), rows(activity));

        String token = App.getTOKEN();
        // With a token the server rejects, deletion fails with the login prompt and the row stays,
        // so the list changes only after the server accepts.
        App.setTOKEN("bad-token");
        delete(activity, 0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("08:00-09:00"), rows(activity));

        App.setTOKEN(token);
        delete(activity, 0);
        // Removing the last range leaves an empty string on the server and an empty list.
        assertEquals("", server.shop(mobile).get("yy_peitime"));
        assertEquals(Arrays.asList(), rows(activity));
    }
}
