package com.fenritro.emqapp.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenritro.emqapp.AppRun;
import com.fenritro.emqapp2.fcm.EmqFirebaseMessageService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 30b: a push message delivered to the messaging service as the platform does reloads the badges. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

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
        shadowOf(app).clearBroadcastIntents();

        // The messaging library hands a data message to the app's service.
        EmqFirebaseMessageService service = Robolectric.buildService(EmqFirebaseMessageService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("message", "Your transfer was paid out.").addData("item", "transfer").build());
        AppRun.await(tabs, a -> badge(app) != null);
        Intent badge = badge(app);
        assertTrue(String.valueOf(shadowOf(app).getBroadcastIntents()), badge != null);
        assertEquals(2, badge.getIntExtra("notification_badge_count", -1));
        // In test mode the service posts no system notification.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }
}
