package app.corridor.rate;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;

import app.analytics.FirebaseEventLogger;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.data.api.listener.TransactionListListener;
import com.fenritro.emqapp2.ui.widget.appwidget.TransactionWidgetProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import timber.log.Timber;

/**
 * Receives the transaction list result and rebuilds the widget's list items, grouping transfers
 * under month headers in the order the API returned them.
 */
public class TransactionListHandler implements TransactionListListener {

    public final TransactionWidget widget;

    public TransactionListHandler(TransactionWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onLoading(boolean visible) {
        TransactionWidget.showLoading(widget, visible);
    }

    @Override
    public void onBadgeUpdate(boolean show) {}

    @Override
    public void onSuccess(List<Transfer> res) {
        // Unchecked cast; the list is then filtered in place, so the caller's list also loses its
        // non-payout entries.
        List<Transfer> allList = (List<Transfer>) res;
        //keep only payout type transfers in the list
        final ArrayList<Transfer> nonPayoutList = new ArrayList<>();
        // The match is exact and case-sensitive: any type other than "payout" is collected for
        // removal.
        for (int iter1 = 0; iter1 < allList.size(); iter1++) {
            if (!(allList.get(iter1).type.equals("payout"))) {
                nonPayoutList.add(allList.get(iter1));
            }
        }
        // Removal runs after the scan so the list is not changed while it is being indexed.
        if (nonPayoutList.size() > 0) {
            for (Transfer single : nonPayoutList) {
                allList.remove(single);
            }
        }
        //track month names to prevent header duplication in the adapter
        final ArrayList<String> headerList = new ArrayList<>();
        //clear item list for replacement
        widget.items.clear();
        // A header (type 0) is added only for the first transfer of each month, then each transfer
        // row (type 1). Months must arrive grouped: Jan, Feb, Jan gives two headers and the last
        // transfer lands under Feb.
        for (int iter1 = 0; iter1 < allList.size(); iter1++) {
            //get created date
            final Transfer item1 = allList.get(iter1);
            final String createdDate = item1.created;
            //parse date from created date
            final SimpleDateFormat utcFormatW = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                    Locale.getDefault());
            // Created times are read as UTC, but the header is formatted in the default zone, so a
            // transfer near a month boundary can fall under the neighbouring month.
            utcFormatW.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = null;
            try {
                date = utcFormatW.parse(createdDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            //get month year from the date object
            final String monthYear = date != null ? new SimpleDateFormat("MMMM, yyyy").format(date) : "";
            //track month/year
            if (!headerList.contains(monthYear)) {
                //month is not present in list
                headerList.add(monthYear);
                //create and append another new transfer list
                final ArrayList<Transfer> transfers = new ArrayList<>();
                transfers.add(item1);
                //create header item and add to list item
                widget.items.add(new TransactionListItem(0, monthYear, null));
            }
            //add the transfer to items
            widget.items.add(new TransactionListItem(1, null, item1));
        }
        Timber.tag("TAG_TX_WIDGET")
                .d("header size : %s, item size : %s", headerList.size(), widget.items.size());
        Timber.tag("TAG_TX_WIDGET")
                .d("getTransactionListTask() received list size : %s", allList.size());
        // The list view is restored only when an earlier showError set hasError.
        if (widget.hasError) {
            widget.hasError = false;
            //display list view and hide error view
            widget.remoteViews.setViewVisibility(R.id.transaction_list_tv_error, View.GONE);
            widget.remoteViews.setViewVisibility(R.id.listview, View.VISIBLE);
        }
        //reset retry count to 0
        widget.retryCount = 0;
        //data is updating
        widget.updating = true;
        //notice change in the list after received data
        int[] appWidgetIds = AppWidgetManager.getInstance(widget.context).getAppWidgetIds(
                new ComponentName(widget.context, TransactionWidgetProvider.class));
        // Every placed instance of the provider must be told its data changed so the remote
        // adapter reloads items.
        for (int id : appWidgetIds) {
            AppWidgetManager.getInstance(widget.context).notifyAppWidgetViewDataChanged(id, R.id.listview);
        }
        // updating is true only while refreshWidget pushes the views, and is false again before
        // the analytics event.
        widget.refreshWidget();
        //finished updating the list data from API
        widget.updating = false;
        //send transaction loaded event to Firebase
        new FirebaseEventLogger(widget.context).onTransfersLoaded(allList);
    }

    @Override
    public void onNetworkError(String msg) {
        TransactionWidget.showError(widget, msg);
    }

    @Override
    public void onServerError(ErrorResponse error, String msg) {
        TransactionWidget.showError(widget, msg);
    }
}
