/*
 * Supplies the transaction list's RemoteViewsFactory. When the app widget is enabled in
 * preferences, it first forces a data load on the shared TransactionWidget.
 */
package com.fenritro.emqapp2.ui.widget.appwidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.corridor.rate.TransactionWidget;
import app.corridor.rate.TransactionWidgetFactory;
import app.util.SharePrefsUtil;

import timber.log.Timber;

public class TransactionWidgetRemoteViewService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        Timber.tag("TAG_TX_WIDGET").d("transaction widget list view initialized...");
        // When disabled, the factory is still returned, but no load is started.
        boolean enableUpdate = SharePrefsUtil.getInstance(getApplicationContext()).isAppWidgetEnabled();
        if (enableUpdate) {
            TransactionWidget atw = TransactionWidget.InstanceHolder.instance;
            atw.loadData(true);
        }
        return new TransactionWidgetFactory(this);
    }
}
