/*
 * Fills HeaderViewHolder.dateTv from the header row's date TextView when the holder's constructor
 * calls ButterKnife.bind. findRequiredView throws if the view is missing, and castView throws if
 * it is not a TextView; both put the quoted field name in the message.
 */
package com.fenritro.emqapp2.ui.transaction;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;

public class TransactionListRecyclerViewAdapter$HeaderViewHolder_ViewBinding implements Unbinder
{
	public TransactionListRecyclerViewAdapter$HeaderViewHolder_ViewBinding(
			TransactionListRecyclerViewAdapter.HeaderViewHolder target, View source)
	{
		target.dateTv = Utils.castView(
				Utils.findRequiredView(source, R.id.listitem_transaction_header_tv_date, "field 'dateTv'"),
				R.id.listitem_transaction_header_tv_date, "field 'dateTv'", TextView.class);
	}

	@Override
	public void unbind()
	{
	}
}
