/*
 * Connects the seven view fields of SimpleItemViewHolder, the compact transaction row, to the
 * views of the listitem_recipient_info_latest_transaction_detail layout when the holder's
 * constructor calls ButterKnife.bind. A missing id makes findRequiredView throw, and a view of the
 * wrong type makes castView throw. Either error message carries the quoted field name.
 */
package com.fenritro.emqapp2.ui.transaction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;

public class TransactionListRecyclerViewAdapter$SimpleItemViewHolder_ViewBinding implements Unbinder
{
	public TransactionListRecyclerViewAdapter$SimpleItemViewHolder_ViewBinding(
			TransactionListRecyclerViewAdapter.SimpleItemViewHolder target,
			View source)
	{
		// The check only requires a ViewGroup, so any container type with this id passes.
		target.innerDetailLayout = Utils.castView(
				Utils.findRequiredView(source, R.id.latest_transaction_layout_detail_inner,
						"field 'innerDetailLayout'"),
				R.id.latest_transaction_layout_detail_inner, "field 'innerDetailLayout'", ViewGroup.class);
		target.dateTv = Utils.castView(
				Utils.findRequiredView(source, R.id.latest_transaction_tv_date, "field 'dateTv'"),
				R.id.latest_transaction_tv_date, "field 'dateTv'", TextView.class);
		target.methodTypeImg = Utils.castView(
				Utils.findRequiredView(source, R.id.latest_transaction_img_method, "field 'methodTypeImg'"),
				R.id.latest_transaction_img_method, "field 'methodTypeImg'", ImageView.class);
		target.methodTv = Utils.castView(
				Utils.findRequiredView(source, R.id.latest_transaction_tv_method, "field 'methodTv'"),
				R.id.latest_transaction_tv_method, "field 'methodTv'", TextView.class);
		target.amountTv = Utils.castView(
				Utils.findRequiredView(source, R.id.latest_transaction_tv_amount, "field 'amountTv'"),
				R.id.latest_transaction_tv_amount, "field 'amountTv'", TextView.class);
		// status_icon and status_error_icon are the same ids that ItemViewHolder binds, so both
		// row layouts must define them.
		target.statusIcon = Utils.castView(
				Utils.findRequiredView(source, R.id.status_icon, "field 'statusIcon'"),
				R.id.status_icon, "field 'statusIcon'", ImageView.class);
		target.statusErrorIcon = Utils.castView(
				Utils.findRequiredView(source, R.id.status_error_icon, "field 'statusErrorIcon'"),
				R.id.status_error_icon, "field 'statusErrorIcon'", ImageView.class);
	}

	@Override
	public void unbind()
	{
	}
}
