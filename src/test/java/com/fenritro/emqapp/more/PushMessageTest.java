/*
 * Follows one push from the messaging service to the screen. After signing in and adding a
 * notification on the server, the test hands EmqFirebaseMessageService a data message. It waits
 * for the badge broadcast and checks its count, checks the single system notification that was
 * posted, and feeds that notification's tap intent to NotificationEntryRouteService. It passes
 * when a new TabViewActivity shows the notification in its NotificationListFragment.
 */
package com.fenritro.emqapp.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp2.fcm.EmqFirebaseMessageService;
import com.fenritro.emqapp2.ui.notification.NotificationEntryRouteService;
import com.fenritro.emqapp2.ui.tabview.TabViewActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message delivered to the messaging service as the platform does posts its notification and reloads the badges. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    /**
     * Keeps the last BROADCAST_NOTIFICATION in the recorded list, or null when none was sent.
     */
    private static Intent badge(Application app) {
        Intent badge = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("BROADCAST_NOTIFICATION".equals(sent.getAction())) {
                badge = sent;
            }
        }
        return badge;
    }

    @Test
    public void pushMessageRefreshesNotificationBadge() throws Exception {
        Activity tabs = MoreScreens.signedIn("0916000005");
        String customer = AppRun.server.customerByUsername("0916000005").get("code").getAsString();
        AppRun.server.notify(customer, "Transfer paid", "Your transfer was paid out.", "");
        Application app = RuntimeEnvironment.getApplication();
        // Cleared after sign-in so that only broadcasts caused by the push below are searched.
        shadowOf(app).clearBroadcastIntents();

        // The messaging library hands a data message to the app's service.
        EmqFirebaseMessageService service = Robolectric.buildService(EmqFirebaseMessageService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("message", "Your transfer was paid out.").addData("item", "transfer").build());
        // The broadcast may come only after later main-thread work, so the test waits for it
        // instead of reading at once.
        AppRun.await(tabs, a -> badge(app) != null);
        Intent badge = badge(app);
        assertTrue(String.valueOf(shadowOf(app).getBroadcastIntents()), badge != null);
        // The default of -1 tells a missing extra apart from a real count.
        assertEquals(2, badge.getIntExtra("notification_badge_count", -1));

        // The system notification shows the message; a tap starts the route service, which opens the notifications page.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for the one message.
        assertEquals(1, shadowOf(manager).size());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Your transfer was paid out.", shadowOf(posted).getContentText().toString());
        // The saved intent is the one the notification's pending intent wraps, that is, what a tap
        // would send.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        // onStartCommand is called by hand with that intent, standing in for the system's delivery
        // on a tap.
        Robolectric.buildService(NotificationEntryRouteService.class, tap).create().get().onStartCommand(tap, 0, 1);
        // a != tabs demands a newly started activity, not the one that was already open.
        Activity top = AppRun.await(tabs, a -> a != tabs && AppRun.visibleTexts(a).contains("Transfer paid"));
        assertTrue(String.valueOf(top), top instanceof TabViewActivity);
        assertTrue(AppRun.visibleTexts(top).toString(), AppRun.visibleTexts(top).contains("Transfer paid"));
        assertTrue(((TabViewActivity) top).getSupportFragmentManager().findFragmentByTag("NotificationListFragment") != null);
    }
}
