/*
 * A started service that opens an activity each time it is started: EntryActivity2 normally, or
 * TabViewActivity when the app is in the foreground, both with the ACTION_FROM_NOTIFICATION
 * action. It allows no binding and is not restarted after being killed.
 */
package com.fenritro.emqapp2.ui.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.util.AppHelper;

import com.fenritro.emqapp2.ui.tabview.TabViewActivity;
import com.fenritro.emqapp2.ui.tutorial.EntryActivity2;

import timber.log.Timber;

public class NotificationEntryRouteService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean isForeground = AppHelper.isAppInForeground(this);
        Timber.tag("TAG_FCM").d("onStartCommand -> isAppForeground : %s", isForeground);

        Intent targetIntent = new Intent(this, EntryActivity2.class);
        // NEW_TASK is required to start an activity from a service context; CLEAR_TOP removes
        // activities above an existing instance of the target.
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        targetIntent.setAction("ACTION_FROM_NOTIFICATION");

        if (AppHelper.isAppInForeground(this)) {
            // Only the class is swapped; the flags and action set above are kept.
            targetIntent.setClass(this, TabViewActivity.class);
        }

        startActivity(targetIntent);



        return START_NOT_STICKY;
    }
}
