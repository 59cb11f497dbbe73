package com.fenritro.emqapp.more;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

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
        AppRun.server.notify(customer, "Rate alert", "The rate moved.", "");
        tabs = MoreScreens.tap(MoreScreens.more(tabs), context.getString(R.string.drawer_item_notification));
        tabs = AppRun.await(tabs, a -> AppRun.visibleTexts(a).contains("Rate alert"));
        assertTrue(AppRun.visibleTexts(tabs).toString(), AppRun.visibleTexts(tabs).contains("Rate alert"));

        NotificationListFragment list = (NotificationListFragment) ((FragmentActivity) tabs).getSupportFragmentManager()
                .findFragmentByTag("NotificationListFragment");
        // The toolbar's popup: Delete, then Select all (its items go to the fragment's listeners).
        new MoreMenuListener(list).onMenuItemClick(new RoboMenuItem(R.id.notification_delete));
        AppRun.settle(tabs);
        new SelectMenuListener(list).onMenuItemClick(new RoboMenuItem(R.id.notification_select_all));
        AppRun.settle(tabs);
        AppRun.click(tabs.findViewById(R.id.deleteBtn));
        tabs = AppRun.await(tabs, a -> !AppRun.visibleTexts(a).contains("Rate alert"));
        assertFalse(AppRun.visibleTexts(tabs).toString(), AppRun.visibleTexts(tabs).contains("Rate alert"));
        assertTrue(AppRun.server.notificationsOf(customer).toString(), AppRun.server.notificationsOf(customer).isEmpty());
        // opened again, the list comes from the stand-in anew (with a later notification) and the deleted one stays gone
        AppRun.server.notify(customer, "Transfer paid out", "Your transfer arrived.", "");
        tabs = MoreScreens.tap(MoreScreens.more(tabs), context.getString(R.string.drawer_item_notification));
        tabs = AppRun.await(tabs, a -> AppRun.visibleTexts(a).contains("Transfer paid out"));
        assertTrue(AppRun.visibleTexts(tabs).toString(), AppRun.visibleTexts(tabs).contains("Transfer paid out"));
        assertFalse(AppRun.visibleTexts(tabs).toString(), AppRun.visibleTexts(tabs).contains("Rate alert"));
    }
}
