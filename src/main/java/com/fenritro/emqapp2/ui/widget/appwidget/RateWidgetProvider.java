/*
 * Provides the FX rate app widget. Each update only starts a corridor-rate load on the id's state
 * in WidgetStateCache. Deletion drops that cached state and the id's saved currency before the
 * base class handles the deletion.
 */
package com.fenritro.emqapp2.ui.widget.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.corridor.rate.BaseRateWidgetProvider;
import app.corridor.rate.WidgetStateCache;
import app.util.SharePrefsUtil;

import timber.log.Timber;

public class RateWidgetProvider extends BaseRateWidgetProvider {

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        Timber.tag("TAG_RATE_WIDGET").d("RateWidgetProvider updateAppWidget() -> %s", widgetId);

        // No RemoteViews are built and appWidgetManager is unused here; the update consists only
        // of starting the load on the cached state.
        WidgetStateCache.InstanceHolder.instance.getState(widgetId).loadCorridorRates();
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) {
            Timber.tag("TAG_RATE_WIDGET").d("RateWidgetProvider onDeleted() -> " + widgetId);
            // Per-id cleanup of the cache and the stored currency runs for every deleted id before
            // super.onDeleted.
            WidgetStateCache.InstanceHolder.instance.removeWidgetManager(widgetId);
            SharePrefsUtil.getInstance(context).removeWidgetSelectedCurrency(widgetId);
        }

        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int widgetId : appWidgetIds) {
            Timber.tag("TAG_RATE_WIDGET").d("RateWidgetProvider onUpdate() -> " + widgetId);
            updateWidget(context, appWidgetManager, widgetId);
        }
    }

    @Override
    public String getWidgetName() {
        return "fx_rate_widget";
    }
}
