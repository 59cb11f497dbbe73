/*
 * Drives the transaction home-screen widget. loadData fetches the customer's recipients and caches
 * them, then requests transfers through a TransactionListHandler, which rebuilds items and reuses
 * this object's views. Loading and error callbacks change which views are visible on one shared
 * RemoteViews, and refreshWidget pushes it to the home screen. Session errors disable the widget
 * in preferences and show an enable hint. Any other failure sets hasError, shows a tappable error
 * view and schedules a retry.
 */
package app.corridor.rate;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import app.util.SharePrefsUtil;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.ui.widget.appwidget.TransactionWidgetBroadcastReceiver;
import com.fenritro.emqapp2.ui.widget.appwidget.TransactionWidgetProvider;
import com.fenritro.emqapp2.ui.widget.appwidget.TransactionWidgetRemoteViewService;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

/**
 * Loads recipients and transactions and shows them in the transaction app widget.
 */
public class TransactionWidget extends WidgetTracker {

    /**
     * Every PendingIntent made by showError and updateHint increments this, so each broadcast gets
     * a new request code. It starts at 0 and is never reset.
     */
    public int requestCode = 0;

    /**
     * Set only by showError's default branch. TransactionListHandler.onSuccess clears it and swaps
     * the error view back to the list view.
     */
    public boolean hasError = false;

    //list items for widget list
    public ArrayList<TransactionListItem> items = new ArrayList<>();

    //true while the list view data is being refreshed
    public boolean updating = false;

    /**
     * Application context taken in the constructor, so the object holds no activity and can live
     * as long as the process.
     */
    public Context context;

    /**
     * Every method here changes this single RemoteViews. Visibility and click changes build up on
     * it and reach the home screen only when refreshWidget runs.
     */
    public RemoteViews remoteViews;

    /**
     * Holder idiom: the JVM creates instance once, on the first access to InstanceHolder.
     */
    public static class InstanceHolder {
        public static final TransactionWidget instance = new TransactionWidget();
    }

    /**
     * EmqApplication.instance must already be set before the first construction, because the
     * context is read from it here.
     */
    public TransactionWidget() {
        context = EmqApplication.instance.getApplicationContext();
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.transaction_widget_layout);

    }

    /**
     * isLoading true shows the progress bar and hides the list; false does the reverse. The error
     * text and hint are hidden in both cases before the views are pushed.
     */
    public static void showLoading(TransactionWidget obj, boolean isLoading) {
        int progressVisibility, errVisibility;
        if (isLoading) {
            progressVisibility = View.VISIBLE;
            errVisibility = View.GONE;
        } else {
            progressVisibility = View.GONE;
            errVisibility = View.VISIBLE;
        }
        obj.remoteViews.setViewVisibility(R.id.progressbar, progressVisibility);
        obj.remoteViews.setViewVisibility(R.id.listview, errVisibility);
        obj.remoteViews.setViewVisibility(R.id.transaction_list_tv_error, View.GONE);
        obj.remoteViews.setViewVisibility(R.id.hint_text, View.GONE);
        obj.refreshWidget();
    }

    public static void showError(TransactionWidget obj, String msg) {
        Timber.tag("TAG_TX_WIDGET").d("getTransactionListTask() with error : %s", msg);
        // msg is matched as an error code. Only the two session codes take the hint path; every
        // other message, network ones included, takes the error-and-retry path.
        switch (msg) {
            case "session_expired":
            case "invalid_session": {
                //session is expired or invalid session
                //set widget config => disabled
                SharePrefsUtil.getInstance(obj.context).setAppWidgetEnabled(false);
                //show the hint to enable transaction info
                obj.updateHint(View.VISIBLE, 100);
                break;
            }
            default: {
                obj.hasError = true;
                //display error view and hide list view
                obj.remoteViews.setViewVisibility(R.id.transaction_list_tv_error, View.VISIBLE);
                obj.remoteViews.setViewVisibility(R.id.listview, View.GONE);
                //tapping the error view asks for a widget update
                Intent intent = new Intent(obj.context, TransactionWidgetBroadcastReceiver.class);
                intent.setAction("ACTION_APP_WIDGET_UPDATE_TRANSACTION_WIDGET");
                // FLAG_CANCEL_CURRENT cancels any matching existing PendingIntent before making a
                // new one, and the new request code keeps this one apart from earlier ones.
                PendingIntent pi = PendingIntent.getBroadcast(obj.context, obj.requestCode++,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT);
                obj.remoteViews.setOnClickPendingIntent(R.id.transaction_list_tv_error, pi);
                obj.refreshWidget();
                obj.scheduleRetry();
                break;
            }
        }
    }

    public void updateHint(int visibility, int type) {
        remoteViews.setViewVisibility(R.id.hint_text, visibility);
        // Type 101 shows the empty-list text and adds no click action. Any other type, such as 100
        // from showError, shows the enable-transaction-info hint and makes a tap send
        // ACTION_APP_WIDGET_PRESS_HINT.
        if (type == 101) {
            remoteViews.setTextViewText(R.id.hint_text,
                    context.getString(R.string.transaction_list_empty_hint));
        } else {
            //set hint text
            remoteViews.setTextViewText(R.id.hint_text,
                    context.getString(R.string.widget_hint_enable_transaction_info));
            //tapping the hint sends the press hint action
            Intent intentOnClick = new Intent(context, TransactionWidgetBroadcastReceiver.class);
            intentOnClick.setAction("ACTION_APP_WIDGET_PRESS_HINT");
            //set pending intent and get a request code
            PendingIntent pendingIntentClick = PendingIntent.getBroadcast(context,
                    requestCode++, intentOnClick, PendingIntent.FLAG_CANCEL_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.hint_text, pendingIntentClick);
        }
        refreshWidget();
    }

    public final void refreshWidget() {
        //pass widget display data to home screen
        final Intent intent = new Intent(context, TransactionWidgetRemoteViewService.class);
        // The remote adapter is set on every push, so the list view stays bound to
        // TransactionWidgetRemoteViewService whichever path started the update.
        remoteViews.setRemoteAdapter(R.id.listview, intent);
        final ComponentName component = new ComponentName(context, TransactionWidgetProvider.class);
        // Updating by provider ComponentName applies these views to all widget instances of
        // TransactionWidgetProvider at once.
        AppWidgetManager.getInstance(context).updateAppWidget(component, remoteViews);
    }

    @Override
    public Class getReceiverClass() {
        return TransactionWidgetBroadcastReceiver.class;
    }

    //  loads the recipients, then the transaction list for the customer
    public void loadData(boolean isUpdate) {
        final String customerId = EmqApplication.instance.getCustomerCode();
        Timber.tag("TAG_TX_WIDGET").d("getRecipientListTask with customer %s", customerId);
        // Transfers are requested only from this callback's onSuccess. If the recipient request
        // fails, the chain stops there and the failure goes to showError.
        ApiManager.getInstance().getRecipientList(customerId, new DataListener() {
            @Override
            public void onLoading(boolean isLoading) {
                showLoading(TransactionWidget.this, isLoading);
            }

            @Override
            public void onSuccess(Object res) {
                //List of all recipients and save them to local cache
                final List list = (List) res;
                EmqApplication.instance.saveRecipients(list);
                //Get transaction list for the customer with listener
                String code = EmqApplication.instance.getCustomerCode();
                Timber.tag("TAG_TX_WIDGET").d("getTransactionListTask() -> customerCode : %s", code);
                ApiManager.getInstance().getTransactionList(code, new TransactionListHandler(TransactionWidget.this));
            }

            @Override
            public void onNetworkError(String msg) {
                showError(TransactionWidget.this, msg);
            }

            @Override
            public void onServerError(ErrorResponse error, String msg) {
                showError(TransactionWidget.this, msg);
            }
        });
        // The screen view is sent right after the request starts and does not depend on its
        // outcome.
        if (isUpdate) {
            sendScreenView();
        }
    }

    @Override
    public String getScreenName() {
        return "transaction_history_widget";
    }
}
