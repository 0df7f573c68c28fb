/*
 * Builds rows from the ticket list adapters with Gson-parsed entities and checks what each row
 * shows. RequesterAdapter compares each ticket's last comment id with the copy kept in
 * MessageDatabase to decide on the update badge, and stores tickets it has not seen.
 * CommentAdapter shows links, attachments, send state and a copy menu. UserFieldAdapter rows are
 * display only. ViewSwitchAnimation is run on attached views until it swaps their visibility.
 */
package com.kf5.sdk.feedback.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kf5.sdk.R;
import com.kf5.sdk.feedback.animation.ViewSwitchAnimation;
import com.kf5.sdk.feedback.db.MessageDatabase;
import com.kf5.sdk.ticket.entity.Comment;
import com.kf5.sdk.ticket.entity.Message;
import com.kf5.sdk.ticket.entity.Requester;
import com.kf5.sdk.ticket.entity.UserField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** K6: the ticket list pieces bind their rows. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAdaptersTest {

    /**
     * A created Activity supplies the context, clipboard, toasts and started intents that the
     * adapters use.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The parent the rows are inflated against. It is never laid out or shown.
     */
    private final ListView parent = new ListView(activity);
    /**
     * Gson's default leniency accepts the unquoted names and single quotes used in the JSON
     * literals below.
     */
    private final Gson gson = new Gson();

    private View row(android.widget.Adapter adapter, int position) {
        // Passing null as the convert view makes every call inflate and bind a fresh row.
        return adapter.getView(position, null, parent);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void requesterRowsShowStatusAndTheUpdatedBadgeFromTheDatabase() {
        // The database must be opened before insert and query. It starts with ticket 1 seen at
        // last comment 10.
        MessageDatabase database = new MessageDatabase(activity);
        database.openDatabase();
        Message seen = new Message();
        seen.setId("1");
        seen.setLastCommentId("10");
        database.insert(seen);
        // Ticket 1 now has last comment 12, newer than the stored 10. Ticket 2 has never been
        // stored.
        Requester[] requesters = gson.fromJson("[{id:1,last_comment_id:12,status:1,description:'无法登录'},"
                + "{id:2,last_comment_id:5,status:3,description:'视频无法播放'}]", Requester[].class);
        RequesterAdapter adapter = new RequesterAdapter(activity, Arrays.asList(requesters), database);

        View updated = row(adapter, 0);
        assertEquals("无法登录", text(updated, R.id.kf5_look_feed_back_listitem_title));
        // Status 1 is shown as "开启" and status 3 as "已解决".
        assertEquals("开启", text(updated, R.id.kf5_look_feed_back_listitem_status));
        assertEquals(View.VISIBLE, updated.findViewById(R.id.kf5_look_feed_back_listitem_update).getVisibility());

        View firstSeen = row(adapter, 1);
        assertEquals("已解决", text(firstSeen, R.id.kf5_look_feed_back_listitem_status));
        // A ticket seen for the first time shows no update badge. Binding its row stores it with
        // its current last comment id, 5.
        assertEquals(View.INVISIBLE, firstSeen.findViewById(R.id.kf5_look_feed_back_listitem_update).getVisibility());
        assertEquals("5", database.queryOneData("2").getLastCommentId());
    }

    @Test
    public void commentRowsShowLinksAttachmentsStateAndCopyMenu() {
        // The first comment has a link, one attachment and SENDING state. The second has neither
        // link nor attachment and FAILED state.
        Comment[] comments = gson.fromJson("[{content:'详见 https://help.example.com/a',author_name:'客服小王',"
                + "attachments:[{name:'说明.pdf',content_url:'/sdcard/说明.pdf'}],messageStatus:'SENDING'},"
                + "{content:'收到',author_name:'我',messageStatus:'FAILED'}]", Comment[].class);
        CommentAdapter adapter = new CommentAdapter(activity, Arrays.asList(comments));

        View first = row(adapter, 0);
        TextView content = first.findViewById(R.id.kf5_feed_back_detail_content);
        // The link in the content is turned into a URLSpan with the bare address.
        assertEquals("https://help.example.com/a", ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class)[0].getURL());
        assertEquals("客服小王", text(first, R.id.kf5_feed_back_detail_name));
        // SENDING shows the progress bar. FAILED, checked below, hides it and shows the failed
        // image.
        assertEquals(View.VISIBLE, first.findViewById(R.id.kf5_progressBar).getVisibility());
        AdapterView<?> grid = first.findViewById(R.id.kf5_feed_back_detai_grid_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(1, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid);
        // Clicking an attachment starts an ACTION_VIEW intent for its content_url. The intent is
        // recorded on the application, not on the activity.
        grid.getOnItemClickListener().onItemClick(grid, null, 0, 0);
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("/sdcard/说明.pdf", open.getData().getPath());

        // A long press on the content opens a popup whose single item "复制" copies the full comment
        // text and confirms with "已复制".
        content.performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("复制", menu.getMenu().getItem(0).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("详见 https://help.example.com/a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        View second = row(adapter, 1);
        // A comment without attachments hides the grid entirely (GONE).
        assertEquals(View.GONE, second.findViewById(R.id.kf5_feed_back_detai_grid_view).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.kf5_feed_back_detail_failed_image).getVisibility());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.kf5_progressBar).getVisibility());
    }

    @Test
    public void checkItemsUserFieldsAndTheViewSwitch() {
        UserFieldAdapter fields = new UserFieldAdapter(activity, Collections.singletonList(gson.fromJson("{name:'状态',value:'处理中'}", UserField.class)));
        assertEquals("处理中", text(row(fields, 0), R.id.kf5_user_field_value));
        // isEnabled(0) is false, so a user field row does not respond as a clickable list item.
        assertFalse(fields.isEnabled(0));

        FrameLayout root = new FrameLayout(activity);
        View outgoing = new View(activity);
        View incoming = new View(activity);
        incoming.setVisibility(View.GONE);
        root.addView(outgoing, 100, 100);
        root.addView(incoming, 100, 100);
        // The two views are attached to the activity's content so the animation has a real view
        // tree to run on. Only the outgoing view starts visible.
        activity.setContentView(root);
        // Constructing the animation starts it. No reference is kept.
        new ViewSwitchAnimation(activity, outgoing, incoming);
        // One second of looper time lets the switch finish: the outgoing view ends GONE and the
        // incoming one VISIBLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, outgoing.getVisibility());
        assertEquals(View.VISIBLE, incoming.getVisibility());
    }
}
