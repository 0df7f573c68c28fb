/*
 * Opens the essay list the way a web page does, with callFromPage and the bridge method
 * openNativeZuoWenList. It then checks each row's state label and buttons, the item and
 * edit-button launches, and the two-step delete. All row reads go through row, which scrolls a
 * position into view first, because a ListView only holds children for rows on screen.
 */
package com.dorrevex.zzjyxxw.activity_news;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A21: my essays opened by the essay module's page, by review state; edit page, delete after confirm. */
@RunWith(RobolectricTestRunner.class)
public class ZuoWenMyListTest extends AppTestSupport {

    /** The row showing this essay, scrolled into sight. */
    private static View row(ListView list, int position) {
        // setSelection moves the list, but its children are rebuilt only at the next layout, which
        // frame() runs.
        list.setSelection(position);
        frame();
        // Child indexes count from the first visible row: with position 3 and first visible
        // position 1, the row is getChildAt(2).
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        // Reads the label with the given id inside a row as a plain string.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myEssays() throws Exception {
        login();
        String url = "http://essays.school.example/index.jsp";
        // callFromPage gets the page title, the page URL, the bridge method name and that method's
        // argument.
        callFromPage("作文天地", url, "openNativeZuoWenList", "106");
        ZuoWenMyListActivity screen = Robolectric.buildActivity(ZuoWenMyListActivity.class, nextStarted()).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        // The list fills only after the request completes, so the test polls until four rows are
        // there.
        waitUntil(() -> list.getAdapter().getCount() == 4);

        // newest first, each with its state: approved, rejected (delete only), approved, pending (edit and delete)
        View rejected = row(list, 1);
        assertEquals("审核未通过", text(rejected, R.id.item_zw_state));
        // A rejected essay removes the edit button entirely (GONE), while a pending one shows it.
        assertEquals(View.GONE, rejected.findViewById(R.id.item_zw_edt).getVisibility());
        View pending = row(list, 3);
        assertEquals("待审核", text(pending, R.id.item_zw_state));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.item_zw_edt).getVisibility());
        assertEquals("审核通过", text(row(list, 0), R.id.item_zw_state));

        // a tap opens the public essay page, the edit button the edit page, each with the module's token
        shadowOf(list).performItemClick(0);
        Intent opened = nextStarted();
        assertEquals("我家的小猫", opened.getStringExtra("com.dorrevex.hybrid.KEY_TOOLBAR_TITLE"));
        assertTrue(opened.getStringExtra("com.dorrevex.hybrid.KEY_TOOLBAR_URL").startsWith("http://essays.school.example/detail.jsp?cid=7004&token="));
        // row is called again instead of reusing a view, since earlier calls may have scrolled the
        // list and recycled children.
        row(list, 3).findViewById(R.id.item_zw_edt).performClick();
        opened = nextStarted();
        assertEquals("编辑作文", opened.getStringExtra("com.dorrevex.hybrid.KEY_TOOLBAR_TITLE"));
        assertTrue(opened.getStringExtra("com.dorrevex.hybrid.KEY_TOOLBAR_URL").startsWith("http://essays.school.example/edit.jsp?cid=7001&token="));

        // delete asks first; cancel keeps the essay, confirm deletes it on the stand-in
        row(list, 1).findViewById(R.id.item_zw_del).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The cancel leaves the list at four rows. The later wait for 3 rows shows that only the
        // confirmed delete removed one.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        row(list, 1).findViewById(R.id.item_zw_del).performClick();
        // The dialog is fetched again after the second click rather than reusing the first one.
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除后不能恢复，请谨慎操作", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        synchronized (backend.data()) {
            // The count of 7 covers every essay in the backend data, not only this user's four, so
            // one removal there matches the one removed row.
            assertEquals(7, backend.data().getJSONArray("essays").size());
        }
    }
}
