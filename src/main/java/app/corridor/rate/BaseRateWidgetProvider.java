/*
 * Shared base for the rate widget providers: each lifecycle callback logs with the subclass's
 * getWidgetName, and onUpdate passes every id in appWidgetIds, one at a time, to the subclass's
 * updateWidget.
 */
package app.corridor.rate;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import timber.log.Timber;

public abstract class BaseRateWidgetProvider extends AppWidgetProvider
{
    @Override public void onDisabled(Context context)
    {
        Timber.d("%s onDisabled()", getWidgetName());
    }

    @Override public void onEnabled(Context context)
    {
        Timber.d("%s onEnabled()", getWidgetName());
    }

    @Override public void onReceive(Context context, Intent intent)
    {
        Timber.d("%s onReceive() : %s", getWidgetName(), intent.getAction());
        // The super call lets AppWidgetProvider dispatch the broadcast on to onUpdate, onEnabled
        // or onDisabled; the log line above only records it.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            Timber.d("%s onUpdate() : %s ", getWidgetName(), appWidgetId);
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    public abstract String getWidgetName();

    public abstract void updateWidget(
            Context context,
            AppWidgetManager appWidgetManager,
            int appWidgetId);
}
