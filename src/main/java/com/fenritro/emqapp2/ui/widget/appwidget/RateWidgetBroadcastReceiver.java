/*
 * Handles clicks and refresh broadcasts from the FX rate widget. It finds the widget's state in
 * the shared WidgetStateCache singleton by id and, for the update-all action, reloads every cached
 * widget and clears its saved currency in SharePrefsUtil. It then retries a rate load when no rate
 * is selected, and dispatches the action either to open the app or to step through the widget's
 * pay-in and payout choices. Any dispatched action ends by enqueueing the same intent to
 * AppWidgetJobIntentService, even after an exception.
 */
package com.fenritro.emqapp2.ui.widget.appwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.core.app.JobIntentService;

import app.corridor.rate.RateWidget;
import app.corridor.rate.WidgetStateCache;
import app.util.SharePrefsUtil;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.ui.tutorial.EntryActivity2;

import timber.log.Timber;

public class RateWidgetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Job id for the next enqueue; each enqueue takes the current value and then increments it, so
     * the first job uses 1001.
     */
    public int requestCode = 1001;

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.tag("TAG_RATE_WIDGET").d("onReceive : %s", intent.getAction());
        String action = intent.getAction();
        Timber.tag("TAG_RATE_WIDGET").d("receive action : %s", action);
        // A missing extra gives 0, and only positive ids are looked up, so an intent without an id
        // leaves widget null unless the update-all branch sets it.
        int rateWidgetId = intent.getIntExtra("EXTRA_APP_WIDGET_ID", 0);

        RateWidget widget = null;
        if (rateWidgetId > 0) {
            widget = WidgetStateCache.InstanceHolder.instance.getState(rateWidgetId);
        }

        if (TextUtils.isEmpty(intent.getAction()) == false && action.equals("ACTION_APP_WIDGET_UPDATE_ALL_RATE_WIDGET")) {
            SparseArray<RateWidget> widgets = WidgetStateCache.InstanceHolder.instance.getStates();
            for (int i = 0; i < widgets.size(); i++) {
                // After this loop, widget holds the last cached entry, so the later steps act on
                // that widget rather than the one named in the intent.
                widget = widgets.get(widgets.keyAt(i));
                widget.loadCorridorRates();
                // Stores an empty string as the selected currency for every widget, clearing each
                // one's saved choice alongside the reload.
                SharePrefsUtil.getInstance(context).setRateWidgetSelectedCurrency(widgets.keyAt(i), "");
            }
        }

        // A widget whose rates are still loading ignores the action completely, and no work is
        // enqueued.
        if (widget != null && widget.isLoading) {
            return;
        }

        boolean updateRateAction = false;
        if (widget != null && widget.selectedRate == null) {
            //retry to load rates
            widget.loadCorridorRates();
            // Marks that a reload already started, so the explicit update-corridor-rate action
            // below does not start a second one.
            updateRateAction = true;
        }

        // Actions are dispatched only when a widget state exists and the action is non-empty;
        // otherwise nothing is started or enqueued.
        if (widget != null && TextUtils.isEmpty(intent.getAction()) == false) {
            try {
                if (action.equals("ACTION_APP_WIDGET_LAUNCH_APP")) {
                    CorridorRate selectedRate = intent.getParcelableExtra("EXTRA_SELECTED_CORRIDOR_RATE");
                    EmqApplication.getInstance().saveCorridorRate(selectedRate);
                    // The incoming intent is reused, so its extras, including the selected rate,
                    // travel with it to EntryActivity2.
                    intent.putExtra("EXTRA_LAUNCH_FROM_RATE_WIDGET", true);
                    intent.setClass(context, EntryActivity2.class);
                    // NEW_TASK is needed to start an activity from a receiver's context;
                    // CLEAR_TASK replaces any existing task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                } else if (action.equals("ACTION_APP_WIDGET_UPDATE_CORRIDOR_RATE") && updateRateAction == false) {
                    widget.loadCorridorRates();
                } else if (action.equals("ACTION_APP_WIDGET_UPDATE_PAYIN_METHOD")) {
                    widget.nextPayinMethod();
                } else if (action.equals("ACTION_APP_WIDGET_UPDATE_PAYOUT_METHOD")) {
                    widget.nextPayoutMethod();
                } else if (action.equals("ACTION_APP_WIDGET_UPDATE_PAYOUT_FLAG")) {
                    widget.nextPayoutCurrency();
                } else if (action.equals("ACTION_APP_WIDGET_UPDATE_PAYIN_FLAG")) {
                    widget.nextPayinCurrency();
                }
            } catch (Exception e) {
                // If a retry load was just started, only the first section is shown; otherwise the
                // second is shown and the third is hidden but keeps its space.
                if (updateRateAction) {
                    widget.setSectionVisibility(View.VISIBLE, View.GONE, View.GONE);
                } else {
                    widget.setSectionVisibility(View.GONE, View.VISIBLE, View.INVISIBLE);
                }

                e.printStackTrace();
            } finally {
                // Runs in finally, so the intent is enqueued whether the action succeeded or
                // threw.
                int code = requestCode++;
                JobIntentService.enqueueWork(context, AppWidgetJobIntentService.class , code, intent);
            }
        }
    }
}
