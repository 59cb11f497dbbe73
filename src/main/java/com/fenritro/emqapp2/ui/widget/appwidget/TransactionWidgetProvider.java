/*
 * Builds the transaction-history widget: a list view backed by TransactionWidgetRemoteViewService,
 * plus one click template that broadcasts to TransactionWidgetBroadcastReceiver, pushed to the
 * given widget id.
 */
package com.fenritro.emqapp2.ui.widget.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import app.corridor.rate.BaseRateWidgetProvider;

import com.fenritro.emqapp.R;

import timber.log.Timber;

public class TransactionWidgetProvider extends BaseRateWidgetProvider {

    @Override
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int mAppWidgetId) {
        Timber.tag("TAG_TX_WIDGET").d("updateAppWidget() with id : %s", mAppWidgetId);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.transaction_widget_layout);

        Intent intent = new Intent(context, TransactionWidgetRemoteViewService.class);

        views.setRemoteAdapter(R.id.listview, intent);

        Intent clickIntent = new Intent(context, TransactionWidgetBroadcastReceiver.class);
        clickIntent.setAction("ACTION_APP_WIDGET_GOTO_TRANSACTION_DETAIL_PAGE");
        // The fixed request code 10001 and FLAG_UPDATE_CURRENT make every update reuse one
        // PendingIntent. List items merge their own fill-in intents into this template when
        // clicked.
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, 10001, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setPendingIntentTemplate(R.id.listview, clickPendingIntent);

        appWidgetManager.updateAppWidget(mAppWidgetId, views);
    }

    @Override
    public String getWidgetName() {
        return "transaction_history_widget";
    }
}
