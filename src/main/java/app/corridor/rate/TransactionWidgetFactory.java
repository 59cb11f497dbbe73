/*
 * Feeds the rows of the transaction collection widget from the items list of the shared
 * TransactionWidget instance. getViewAt builds a date header or a transfer row with date, amount,
 * recipient, type and status, and attaches a fill-in intent carrying the item type and, for
 * transfers, the transfer itself. Avatars load asynchronously through Glide into an AvatarTarget.
 * onDataSetChanged sets the hint from the enabled preference, the item count and the widget's
 * updating flag.
 */
package app.corridor.rate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.core.content.ContextCompat;

import app.common.utils.AppUtils;
import app.util.SharePrefsUtil;

import com.bumptech.glide.Glide;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.Transfer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import timber.log.Timber;

public class TransactionWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

  public TransactionWidget state;
  public Context context;

  public TransactionWidgetFactory(Context context) {
    this.state = TransactionWidget.InstanceHolder.instance;
    this.context = context;
  }

  @Override
  public void onCreate() {

  }

  @Override
  public void onDataSetChanged() {
    Timber.tag("TAG_TX_WIDGET").d("onDataSetChanged %s", getCount());
    if (SharePrefsUtil.getInstance(context).isAppWidgetEnabled()) {
      // While the widget is enabled, hint 101 shows only for an empty list during an update. When
      // the widget is disabled, hint 100 shows regardless of the list.
      if (getCount() == 0 && state.updating) {
        state.updateHint(View.VISIBLE, 101);
      } else {
        state.updateHint(View.INVISIBLE, 101);
      }
    } else {
      state.updateHint(View.VISIBLE, 100);
    }
  }

  @Override
  public void onDestroy() {

  }

  @Override
  public int getCount() {
    return state.items.size();
  }

  @Override
  public RemoteViews getViewAt(int position) {
    if (this.state.items.size() == 0) {
      return null;
    }
    TransactionListItem listItem = state.items.get(position);
    Intent fillInIntent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putInt("EXTRA_LIST_ITEM_TYPE", listItem.viewType);
    RemoteViews view;
    // Each fill-in intent is merged into the collection's template pending intent on tap.
    if (listItem.viewType == 0) {

      view = new RemoteViews(state.context.getPackageName(), R.layout.listitem_transaction_header);
      view.setTextViewText(R.id.listitem_transaction_header_tv_date, listItem.headerDate);
      fillInIntent.putExtras(bundle);
      view.setOnClickFillInIntent(R.id.listitem_transaction_header_tv_date, fillInIntent);
    } else {
      view = new RemoteViews(state.context.getPackageName(), R.layout.transaction_widget_listitem);
      Transfer transfer = listItem.transfer;
      String recipientName = AppUtils.getTransferRecipientName(transfer.dest.recipient_data);
      view.setTextViewText(R.id.listitem_transaction_tv_recipient_name, recipientName);
      // The created time is read as UTC, and the day is then printed with a second formatter in
      // the device's default time zone.
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      Date date;
      try {
        date = format.parse(transfer.created);
      } catch (ParseException e) {
        e.printStackTrace();
        // An unparsable time leaves the day field blank instead of failing the row.
        date = null;
      }
      String dateStr = date != null ? new SimpleDateFormat("dd").format(date) : "";
      view.setTextViewText(R.id.listitem_transaction_tv_date, dateStr);
      view.setTextViewText(R.id.listitem_transaction_tv_amount, state.context.getString(R.string.transaction_listitem_amount, transfer.source_amount.units, transfer.source_amount.currency));
      String avatar = EmqApplication.instance.getRecipientAvatar(transfer.dest.recipient_id);
      if (!TextUtils.isEmpty(avatar)) {

        // The bitmap arrives after this method has returned and is set on this row's views by the
        // target.
        AvatarTarget appWidgetTarget = new AvatarTarget(state, view);
        Glide.with(state.context)
            .asBitmap()
            .load(avatar)
            .into(appWidgetTarget);
      } else {
        view.setImageViewBitmap(R.id.listitem_transaction_img_avatar, null);
      }
      int icon = AppUtils.getPaymentTypeIcon(transfer.dest.type);
      // A result of -1 means no icon, so the image keeps its layout default.
      if (icon != -1) {
        view.setImageViewResource(R.id.listitem_transaction_img_type, icon);
      }

      // Only the payin state shows the waiting text, in the error colour.
      if (transfer.state.equalsIgnoreCase("payin")) {
        view.setViewVisibility(R.id.listitem_transaction_tv_status, View.VISIBLE);
        view.setTextViewText(R.id.listitem_transaction_tv_status, state.context.getResources().getText(R.string.transaction_detail_flow_waiting));
        view.setTextColor(R.id.listitem_transaction_tv_status, ContextCompat.getColor(state.context, R.color.colorError));
      } else {
        view.setViewVisibility(R.id.listitem_transaction_tv_status, View.GONE);
      }

      // Cancelled and expired transfers show the error icon and keep the status icon unchanged.
      if (transfer.state.equalsIgnoreCase("cancelled") || transfer.state.equalsIgnoreCase("expired")) {
        view.setViewVisibility(R.id.status_error_icon, View.VISIBLE);
      } else {
        view.setViewVisibility(R.id.status_error_icon, View.INVISIBLE);
        int imageResId = AppUtils.getTransferStatusIcon(transfer.state);
        view.setImageViewResource(R.id.status_icon, imageResId);
      }

      bundle.putParcelable("transfer", transfer);
      fillInIntent.putExtras(bundle);
      view.setOnClickFillInIntent(R.id.root, fillInIntent);
    }


    return view;
  }

  @Override
  public RemoteViews getLoadingView() {
    return null;
  }

  @Override
  public int getViewTypeCount() {
    // Matches the two layouts used by getViewAt: header and transfer row.
    return 2;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }
}
