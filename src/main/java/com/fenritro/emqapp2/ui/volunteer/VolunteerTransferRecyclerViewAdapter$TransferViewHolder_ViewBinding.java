/*
 * Binds the five views of one transfer row into a TransferViewHolder, and runs from the holder's
 * constructor through ButterKnife.bind. Each id must be present in the
 * listitem_volunteer_transaction layout and match its cast type, or binding throws as soon as the
 * row is created.
 */
package com.fenritro.emqapp2.ui.volunteer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;

public class VolunteerTransferRecyclerViewAdapter$TransferViewHolder_ViewBinding implements Unbinder {
   public VolunteerTransferRecyclerViewAdapter$TransferViewHolder_ViewBinding(VolunteerTransferRecyclerViewAdapter.TransferViewHolder transferViewHolder, View view) {
      // The row container, which the adapter enables, disables or gives a click listener depending
      // on its mode.
      transferViewHolder.layoutContainer = Utils.castView(Utils.findRequiredView(view, R.id.listitem_volunteer_transaction_container, "field 'layoutContainer'"), R.id.listitem_volunteer_transaction_container, "field 'layoutContainer'", ViewGroup.class);
      transferViewHolder.amountTv = Utils.castView(Utils.findRequiredView(view, R.id.listitem_volunteer_transaction_tv_amount, "field 'amountTv'"), R.id.listitem_volunteer_transaction_tv_amount, "field 'amountTv'", TextView.class);
      transferViewHolder.emqCodeTv = Utils.castView(Utils.findRequiredView(view, R.id.listitem_volunteer_transaction_tv_code, "field 'emqCodeTv'"), R.id.listitem_volunteer_transaction_tv_code, "field 'emqCodeTv'", TextView.class);
      transferViewHolder.dateTv = Utils.castView(Utils.findRequiredView(view, R.id.listitem_volunteer_transaction_tv_date, "field 'dateTv'"), R.id.listitem_volunteer_transaction_tv_date, "field 'dateTv'", TextView.class);
      transferViewHolder.customerNameTv = Utils.castView(Utils.findRequiredView(view, R.id.listitem_volunteer_transaction_tv_customer_name, "field 'customerNameTv'"), R.id.listitem_volunteer_transaction_tv_customer_name, "field 'customerNameTv'", TextView.class);
   }
  /**
   * Leaves the holder's fields set; nothing is released here.
   */
  @Override
  public void unbind() {
  }
}
