/*
 * Receives the outcome of the balance request and writes it into the fragment's header views.
 * Server errors go through the same path as network errors and show only errorMsg.
 */
package com.fenritro.emqapp2.ui.volunteer;

import android.view.View;

import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.VolunteerBalance;
import com.fenritro.emqapp2.data.api.listener.DataListener;

/**
 * Shows the volunteer's balance in the dashboard header; an error shows the error text instead.
 */
public class VolunteerBalanceListener implements DataListener<VolunteerBalance> {
	public VolunteerDashboardFragment fragment;

	public VolunteerBalanceListener(VolunteerDashboardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(VolunteerBalance balance) {
		fragment.errorTv.setVisibility(View.GONE);
		// A null balance or display hides the error but leaves the previous amount and currency on
		// screen.
		if (balance != null && balance.display != null) {
			fragment.totalAmountTv.setText(balance.display.units);
			fragment.totalCurrencyTv.setText(balance.display.currency);
		}
	}

	@Override
	public void onNetworkError(String message) {
		// The refresh spinner is stopped only on this failure path.
		fragment.swipeRefreshLayout.setRefreshing(false);
		fragment.errorTv.setText(message);
		fragment.errorTv.setVisibility(View.VISIBLE);
	}

	@Override
	public void onServerError(ErrorResponse errorResponse, String errorMsg) {
		onNetworkError(errorMsg);
	}

	@Override
	public void onLoading(boolean loading) {
	}
}
