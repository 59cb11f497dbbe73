package com.fenritro.emqapp2.ui.widget.appwidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.corridor.rate.TransactionWidget;
import app.corridor.rate.TransactionWidgetFactory;
import app.util.AppPreferences;

import y.a.a;

public class TransactionWidgetRemoteViewService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        a.c("TAG_TX_WIDGET").a("transaction widget list view initialized...");
        // Data is refreshed only while the preference is on. The factory is returned either way,
        // so the list still binds.
        boolean enableUpdate = AppPreferences.getInstance(getApplicationContext()).isAppWidgetEnabled();
        if (enableUpdate) {
            TransactionWidget atw = TransactionWidget.InstanceHolder.instance;
            atw.loadData(true);
        }
        return new TransactionWidgetFactory(this);
    }
}
