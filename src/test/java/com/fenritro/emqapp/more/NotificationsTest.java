/*
 * End-to-end check of the notifications page under More, against the server AppRun.startServer
 * runs. The test signs in, has the server post 16 notifications, opens the page and waits for the
 * newest title. It then drives the page's menus through the fragment's listeners: delete mode, one
 * row checked far down the list, Deselect all, Select all and Delete. Afterwards the list must be
 * empty on screen and on the server, and reopening the page must load the list from the server
 * again.
 */
package com.fenritro.emqapp.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import app.notification.MoreMenuListener;
import app.notification.NotificationListFragment;
import app.notification.SelectMenuListener;

/** Notifications from the stand-in are listed under More, and deleted. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void notificationsAreListedAndDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity tabs = MoreScreens.signedIn("0916000003");
        String customer = AppRun.server.customerByUsername("0916000003").get("code").getAsString();
        // Fifteen older notifications plus Rate alert make 16 rows, positions 0 to 15, so the last
        // one lies below the first screenful.
        for (int i = 0; i < 15; i++) AppRun.server.notify(customer, "Older " + i, "An older message.", "");
        AppRun.server.notify(customer, "Rate alert", "The rate moved.", "");
        tabs = MoreScreens.tap(MoreScreens.more(tabs), context.getString(R.string.drawer_item_notification));
        tabs = AppRun.await(tabs, a -> AppRun.visibleTexts(a).contains("Rate alert"));
        assertTrue(AppRun.visibleTexts(tabs).toString(), AppRun.visibleTexts(tabs).contains("Rate alert"));

        // Looked up by the tag the page is shown under; the menu listeners below act on this
        // instance.
        NotificationListFragment list = (NotificationListFragment) ((FragmentActivity) tabs).getSupportFragmentManager()
                .findFragmentByTag("NotificationListFragment");
        // The toolbar's popup: Delete, then Select all (its items go to the fragment's listeners).
        new MoreMenuListener(list).onMenuItemClick(new RoboMenuItem(R.id.notification_delete));
        AppRun.settle(tabs);
        // The last row is checked and scrolled out of sight, then Deselect all: the button loses its count.
        RecyclerView rows = tabs.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition only returns rows that are laid out, so position 15 is
        // scrolled into view and settled first.
        rows.scrollToPosition(15);
        AppRun.settle(tabs);
        AppRun.click(rows.findViewHolderForAdapterPosition(15).itemView.findViewById(R.id.listitem_notification_chkbox_delete));
        // One checked row is enough to enable the delete button.
        assertTrue(tabs.findViewById(R.id.deleteBtn).isEnabled());
        rows.scrollToPosition(0);
        AppRun.settle(tabs);
        new SelectMenuListener(list).onMenuItemClick(new RoboMenuItem(R.id.notification_deselect_all));
        AppRun.settle(tabs);
        assertFalse(tabs.findViewById(R.id.deleteBtn).isEnabled());
        assertEquals(context.getString(R.string.recipient_action_delete), ((TextView) tabs.findViewById(R.id.deleteTv)).getText().toString());
        new SelectMenuListener(list).onMenuItemClick(new RoboMenuItem(R.id.notification_select_all));
        AppRun.settle(tabs);
        // With all 16 rows selected, one Delete removes them from the server as well as from the
        // screen, as the next two checks show.
        AppRun.click(tabs.findViewById(R.id.deleteBtn));
        tabs = AppRun.await(tabs, a -> !AppRun.visibleTexts(a).contains("Rate alert"));
        assertFalse(AppRun.visibleTexts(tabs).toString(), AppRun.visibleTexts(tabs).contains("Rate alert"));
        assertTrue(AppRun.server.notificationsOf(customer).toString(), AppRun.server.notificationsOf(customer).isEmpty());
        // opened again, the list comes from the stand-in anew (with a later notification) and the deleted one stays gone
        AppRun.server.notify(customer, "Transfer paid out", "Your transfer arrived.", "");
        // More is tapped again before the notifications row, so the page is opened afresh rather
        // than left on screen.
        tabs = MoreScreens.tap(MoreScreens.more(tabs), context.getString(R.string.drawer_item_notification));
        tabs = AppRun.await(tabs, a -> AppRun.visibleTexts(a).contains("Transfer paid out"));
        assertTrue(AppRun.visibleTexts(tabs).toString(), AppRun.visibleTexts(tabs).contains("Transfer paid out"));
        assertFalse(AppRun.visibleTexts(tabs).toString(), AppRun.visibleTexts(tabs).contains("Rate alert"));
    }
}
