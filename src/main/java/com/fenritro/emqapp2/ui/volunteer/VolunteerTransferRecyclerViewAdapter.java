/*
 * Lists volunteer transfers in a RecyclerView, one row per transfer, with each row's look and
 * behaviour set by the adapter's mode. Each row shows the source amount and currency, the digest
 * code, the formatted creation date and the customer's full name. Mode 0 makes the row clickable
 * through VolunteerTransferClickListener and uses the title text colour. Modes 1 and 2 disable the
 * row and colour the amount for collected and cancelled transfers.
 */
package com.fenritro.emqapp2.ui.volunteer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.VolunteerTransfer;

import java.util.List;

public class VolunteerTransferRecyclerViewAdapter
		extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	// Data
	public Context context;
	/**
	 * 0, 1 or 2, in the dashboard's tab order; any other value binds the texts but leaves the
	 * click state and amount colour as the recycled view last had them.
	 */
	public int mode;
	/**
	 * May be null, which getItemCount reports as zero rows.
	 */
	public List<VolunteerTransfer> transfers;
	public VolunteerDashboardFragment fragment;

	// View holder
	public class TransferViewHolder extends RecyclerView.ViewHolder {
		// View
		@BindView(R.id.listitem_volunteer_transaction_container)
		public ViewGroup layoutContainer;
		@BindView(R.id.listitem_volunteer_transaction_tv_amount)
		public TextView amountTv;
		@BindView(R.id.listitem_volunteer_transaction_tv_code)
		public TextView emqCodeTv;
		@BindView(R.id.listitem_volunteer_transaction_tv_date)
		public TextView dateTv;
		@BindView(R.id.listitem_volunteer_transaction_tv_customer_name)
		public TextView customerNameTv;


		public TransferViewHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);
		}
	}

	// Constructor
	public VolunteerTransferRecyclerViewAdapter(VolunteerDashboardFragment fragment, int mode,
	                                            List<VolunteerTransfer> transfers) {
		this.fragment = fragment;
		// The context comes from the fragment's activity when the adapter is built and is used for
		// inflating rows, strings and colours.
		this.context = fragment.getActivity();
		this.mode = mode;
		this.transfers = transfers;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.listitem_volunteer_transaction, parent, false);
		return new TransferViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VolunteerTransfer transfer = transfers.get(position);
		TransferViewHolder vh = (TransferViewHolder) holder;
		// The amount text is formatted by amount_string_format with the source units first and the
		// currency second.
		vh.amountTv.setText(context.getString(R.string.amount_string_format, transfer.transfer.source_amount.units,
				transfer.transfer.source_amount.currency));
		vh.emqCodeTv.setText(transfer.transfer.digest_code);
		vh.dateTv.setText(AppUtils.formatDateForDisplay(context, transfer.transfer.created));
		vh.customerNameTv.setText(transfer.customer.full_name);
		// One adapter holds a single mode, so every row it binds takes the same branch.
		switch (mode) {
			case 0:
				// New
				vh.layoutContainer.setOnClickListener(new VolunteerTransferClickListener(this,
						transfer));
				vh.amountTv.setTextColor(ContextCompat.getColor(context, R.color.textColorTitle));
				break;
			case 1:
				// Collected
				vh.layoutContainer.setEnabled(false);
				vh.amountTv.setTextColor(ContextCompat.getColor(context, R.color.material_drawer_selected_text));
				break;
			case 2:
				// Canceled
				vh.layoutContainer.setEnabled(false);
				vh.amountTv.setTextColor(ContextCompat.getColor(context, R.color.colorError));
				break;
		}
	}

	@Override
	public int getItemCount() {
		if (transfers == null) {
			return 0;
		} else {
			return transfers.size();
		}
	}
}
