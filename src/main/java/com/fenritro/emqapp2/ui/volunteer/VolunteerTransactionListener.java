/*
 * Turns one fetch of the volunteer's transfers into dashboard state by writing straight into the
 * fragment's public views. The adapter gets the whole list, and two text views get summed amounts.
 * Both error callbacks end by showing a message in the fragment's error view.
 */
package com.fenritro.emqapp2.ui.volunteer;

import android.view.View;

import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.VolunteerTransfer;
import com.fenritro.emqapp2.data.api.listener.DataListener;

import java.math.BigDecimal;
import java.util.List;

/**
 * Fills the three transfer pages and the collected and cancelled totals, then stops the refresh
 * indicator.
 */
public class VolunteerTransactionListener implements DataListener<List<VolunteerTransfer>> {
	public VolunteerDashboardFragment fragment;

	public VolunteerTransactionListener(VolunteerDashboardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<VolunteerTransfer> transfers) {
		fragment.swipeRefreshLayout.setRefreshing(false);
		// The adapter gets the list as given, null included; only the totals loop below guards
		// against null.
		fragment.adapter.setTransfers(transfers);
		BigDecimal collected = BigDecimal.ZERO;
		BigDecimal canceled = BigDecimal.ZERO;
		if (transfers != null) {
			for (VolunteerTransfer transfer : transfers) {
				int mode = VolunteerPagerAdapter.getMode(transfer);
				// Mode 0 transfers and transfers with no amount count toward neither total. Mode 1
				// counts as collected, and any other mode as cancelled.
				if (mode == 0 || transfer.transfer == null || transfer.transfer.source_amount == null) {
					continue;
				}
				// The sums are exact: mode-1 amounts of 150 and 250 show as 400, and toPlainString
				// keeps exponent notation out of the text.
				BigDecimal units = new BigDecimal(transfer.transfer.source_amount.units);
				if (mode == 1) {
					collected = collected.add(units);
				} else {
					canceled = canceled.add(units);
				}
			}
		}
		fragment.collectedAmountTv.setText(collected.toPlainString());
		fragment.canceledAmountTv.setText(canceled.toPlainString());
	}

	@Override
	public void onNetworkError(String message) {
		fragment.swipeRefreshLayout.setRefreshing(false);
		fragment.errorTv.setText(message);
		fragment.errorTv.setVisibility(View.VISIBLE);
	}

	@Override
	public void onServerError(ErrorResponse errorResponse, String errorMsg) {
		onNetworkError(errorMsg);
	}

	/**
	 * Nothing to do here, since each other callback stops the refresh indicator itself.
	 */
	@Override
	public void onLoading(boolean loading) {
	}
}
