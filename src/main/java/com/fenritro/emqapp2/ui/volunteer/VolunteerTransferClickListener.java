package com.fenritro.emqapp2.ui.volunteer;

import android.content.Intent;
import android.view.View;

import app.core.sendmoney.SendMoneyState;

import com.fenritro.emqapp2.data.api.in.VolunteerTransfer;
import com.fenritro.emqapp2.ui.recipient2.RecipientSendMoneyActivity;

/**
 * Opens a new transfer in the volunteer send-money flow (quote index 1103), which collects it for
 * the customer; a collected transfer comes back under request 8060, which switches the dashboard
 * to the collected tab.
 */
public class VolunteerTransferClickListener implements View.OnClickListener {
	public VolunteerTransferRecyclerViewAdapter adapter;
	public VolunteerTransfer transfer;

	public VolunteerTransferClickListener(VolunteerTransferRecyclerViewAdapter adapter, VolunteerTransfer transfer) {
		this.adapter = adapter;
		this.transfer = transfer;
	}

	@Override
	public void onClick(View v) {
		SendMoneyState sendMoneyState = new SendMoneyState();
		sendMoneyState.quoteIndex = 1103;
		sendMoneyState.transfer = transfer.transfer;
		Intent intent = new Intent(adapter.context, RecipientSendMoneyActivity.class);
		intent.putExtra("send_money", sendMoneyState);
		adapter.fragment.startActivityForResult(intent, 8060);
	}
}
