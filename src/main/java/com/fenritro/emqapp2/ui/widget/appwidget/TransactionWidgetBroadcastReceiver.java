/*
 * Routes broadcasts from the transaction-history widget. The incoming intent is first turned into
 * a launch of EntryActivity2, then one of three paths runs: a forced data reload, opening the app,
 * or opening a list item's detail when its type is 1.
 */
package com.fenritro.emqapp2.ui.widget.appwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.corridor.rate.TransactionWidget;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.tutorial.EntryActivity2;

import timber.log.Timber;

public class TransactionWidgetBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {

            String action = intent.getAction();
            Timber.tag("TAG_TX_WIDGET").d("getAction : %s", action);

            // Retargets the intent before branching so both launch branches start it with the same
            // flags and extra; the reload branch ignores it.
            intent.setClass(context, EntryActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("EXTRA_LAUNCH_FROM_TRANSACTION_WIDGET", true);

            if (action.equals("ACTION_APP_WIDGET_UPDATE_TRANSACTION_WIDGET")) {
                TransactionWidget.InstanceHolder.instance.loadData(true);
            } else if (action.equals("ACTION_APP_WIDGET_PRESS_HINT")) {
                // A login counts as present when the token is non-null; without one, the
                // widget-launch extra is set back to false before starting.
                boolean isLoggedIn = (EmqApplication.getInstance().getLoginToken() == null) ? false : true;
                if (isLoggedIn == false) {
                    intent.putExtra("EXTRA_LAUNCH_FROM_TRANSACTION_WIDGET", false);
                }
                context.startActivity(intent);
            } else if (action.equals("ACTION_APP_WIDGET_GOTO_TRANSACTION_DETAIL_PAGE")) {
                // The item type defaults to 0 when absent, and only type 1 starts the activity;
                // other types are ignored.
                int type = intent.getIntExtra("EXTRA_LIST_ITEM_TYPE", 0);
                if ( type == 1) {
                    context.startActivity(intent);
                }
            }
        }

    }
}
