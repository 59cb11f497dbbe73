/*
 * Checks which activity NotificationEntryRouteService starts when a notification is tapped. tap()
 * fakes the process list with one entry for this app at the given importance, starts the service
 * with an empty intent and returns the next activity the application started. A cached process
 * leads to EntryActivity2 and a foreground one to TabViewActivity, both with the
 * ACTION_FROM_NOTIFICATION action.
 */
package com.fenritro.emqapp.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.fenritro.emqapp2.ui.notification.NotificationEntryRouteService;
import com.fenritro.emqapp2.ui.tabview.TabViewActivity;
import com.fenritro.emqapp2.ui.tutorial.EntryActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The tap on a push notification: NotificationEntryRouteService picks the screen by whether the app is in front. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRouteTest {

    private Intent tap(int importance) {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        // Named after the package so the entry describes this app's own process, the only entry in
        // the list.
        process.processName = context.getPackageName();
        process.importance = importance;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // create, then one start command with flags 0 and start id 1, as the system would deliver
        // it.
        Robolectric.buildService(NotificationEntryRouteService.class, new Intent()).create().startCommand(0, 1);
        // Null if the service started nothing, which makes the caller's getComponent call fail the
        // test.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void appInBackgroundOpensEntryScreen() {
        Intent started = tap(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        assertEquals(EntryActivity2.class.getName(), started.getComponent().getClassName());
        assertEquals("ACTION_FROM_NOTIFICATION", started.getAction());
    }

    @Test
    public void appInFrontOpensTabs() {
        Intent started = tap(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        assertEquals(TabViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ACTION_FROM_NOTIFICATION", started.getAction());
    }
}
