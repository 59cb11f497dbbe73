/*
 * Base for widgets that report a screen view and retry failed loads through AlarmManager.
 * retryCount and nextRetryTime persist across scheduleRetry calls: a call is ignored until
 * nextRetryTime passes. After that, it either sets one wakeup alarm broadcasting to
 * getReceiverClass or, once four alarms have been set, resets the count.
 */
package app.corridor.rate;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.widget.appwidget.RateWidgetBroadcastReceiver;
import com.google.firebase.analytics.FirebaseAnalytics;
import timber.log.Timber;

public abstract class WidgetTracker
{
    public Context context;

    public int retryCount;
    public long nextRetryTime;

    public WidgetTracker() {
        this.retryCount = 0;
        this.nextRetryTime = 0;
        // EmqApplication.instance must be set before any tracker is built.
        this.context = EmqApplication.instance.getApplicationContext();
    }

    public abstract String getScreenName();
    public abstract Class getReceiverClass();

    public void sendScreenView() {
        Timber.d("send screen name : %s", getScreenName());

        Context context = this.context;
        String screenName = getScreenName();
        // Analytics is told of the screen only when context is an Activity; otherwise the call
        // just logs.
        if (context instanceof Activity) {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
            instance.setCurrentScreen((Activity) context, screenName, null);
        }
    }

    /**
     * Retry AlarmManager for 4 times in 2 hr intervals
     */
    public void scheduleRetry() {

        Timber.d(
                "App widget setRetryAlarmManager to retry : %s and counts : %s",
                getReceiverClass().toString(),
                retryCount);

        // Any call within two hours of the last accepted one returns here, so several failures in
        // a row schedule at most one alarm.
        if (SystemClock.elapsedRealtime() < nextRetryTime) {
            return;
        }
        // 2 * 60 * 60 * 1000 = 7,200,000 ms. The time is advanced before the count check, so even
        // the resetting call blocks further calls for two hours.
        nextRetryTime = SystemClock.elapsedRealtime() + 2 * 60 * 60 * 1000;
        if (retryCount < 4) {
            retryCount++;
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent;
            Intent retryIntent = new Intent(context, getReceiverClass());
            if (getReceiverClass() == RateWidgetBroadcastReceiver.class) {
                retryIntent.setAction("ACTION_APP_WIDGET_UPDATE_ALL_RATE_WIDGET");
            }
            else {
                retryIntent.setAction("ACTION_APP_WIDGET_UPDATE_TRANSACTION_WIDGET");
            }

            // FLAG_CANCEL_CURRENT cancels an existing PendingIntent with the same request code and
            // matching intent, so only the newest retry for this receiver and action stays live.
            pendingIntent = PendingIntent.getBroadcast(
                    context,
                    20001/* request code */,
                    retryIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextRetryTime, pendingIntent);

        }
        else {
            // Accepted calls take retryCount 0→1, 1→2, 2→3 and 3→4, each setting an alarm. The
            // fifth sets none and resets the count to 0, so the sixth starts a new cycle.
            retryCount = 0;
        }

    }
}
