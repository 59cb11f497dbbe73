/*
 * Shows a volunteer's balance and transfers, split into new, collected and cancelled tabs, in a
 * ViewPager kept in step with a TabLayout. onActivityCreated builds the tabs, the pager adapter
 * and the swipe-to-refresh hook, and reads the volunteer id from the application. onResume and
 * each swipe call refreshData, which sends a balance request and a transfer-list request whose
 * listeners receive this fragment. A RESULT_OK result for request code 8060 moves the pager to the
 * collected tab.
 */
package com.fenritro.emqapp2.ui.volunteer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.sendmoney.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.Currency;
import com.google.android.material.tabs.TabLayout;

public class VolunteerDashboardFragment extends BaseFragment {
	/**
	 * Fixed country code sent with every balance request.
	 */
	public static final String countryCode = Currency.COUNTRY_CODE_HKG;

	/**
	 * Set from the application's customer code in onActivityCreated, which runs before onResume's
	 * first refreshData, so that refresh already has it.
	 */
	public String volunteerId;

	public VolunteerPagerAdapter adapter;

	@BindView(R.id.volunteer_dashboard_tv_total_amount)
	public TextView totalAmountTv;
	@BindView(R.id.volunteer_dashboard_tv_total_currency)
	public TextView totalCurrencyTv;
	@BindView(R.id.volunteer_dashboard_layout_more_info)
	public ViewGroup moreInfoLayout;
	@BindView(R.id.volunteer_dashboard_tv_collected_amount)
	public TextView collectedAmountTv;
	@BindView(R.id.volunteer_dashboard_tv_canceled_amount)
	public TextView canceledAmountTv;
	@BindView(R.id.volunteer_dashboard_layout_tab)
	public TabLayout tabLayout;
	@BindView(R.id.volunteer_dashboard_viewpager)
	public ViewPager viewPager;
	@BindView(R.id.volunteer_dashboard_swipe_refresh_layout)
	public SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.volunteer_dashboard_tv_error)
	public TextView errorTv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_volunteer_dashboard, container, false);
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Setup tab layout
		TabLayout.Tab tab = tabLayout.newTab();
		tab.setText(R.string.volunteer_mode_transaction_state_new);
		// Tab 0 is added selected; tabs 1 and 2 are passed getTabCount() == 0, which is false once
		// a tab exists, so tab 0 stays selected.
		tabLayout.addTab(tab, 0, true);
		tab = tabLayout.newTab();
		tab.setText(R.string.volunteer_mode_transaction_state_collected);
		tabLayout.addTab(tab, 1, tabLayout.getTabCount() == 0);
		tab = tabLayout.newTab();
		tab.setText(R.string.volunteer_mode_transaction_state_cancelled);
		tabLayout.addTab(tab, 2, tabLayout.getTabCount() == 0);

		// Setup view pager
		adapter = new VolunteerPagerAdapter(this, null);
		viewPager.setAdapter(adapter);
		// Pager swipes move the tab selection, and tabSelectedListener moves the pager when a tab
		// is tapped, so the two stay in step.
		viewPager.addOnPageChangeListener(
				new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

		tabLayout.addOnTabSelectedListener(tabSelectedListener);
		tabLayout.setBackgroundResource(android.R.color.white);
		tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
		tabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.textColorTitle_alpha40),
				ContextCompat.getColor(getActivity(), R.color.textColorTitle));

		volunteerId = EmqApplication.instance.getCustomerCode();
		// Set SwipeRefreshLayout listener
		swipeRefreshLayout.setOnRefreshListener(this::refreshData);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refresh dashboard and transaction list data
		refreshData();
	}

	/**
	 * Needs onActivityCreated to have run, for swipeRefreshLayout and volunteerId. Both requests
	 * are sent without waiting on each other, so their callbacks may come back in either order;
	 * nothing in this method turns the refresh indicator off.
	 */
	public final void refreshData() {
		// Show refresh indicator
		swipeRefreshLayout.setRefreshing(true);
		// Load volunteer balance
		ApiManager.getInstance().getVolunteerBalance(volunteerId, countryCode,
				new VolunteerBalanceListener(this));
		// Load volunteer transaction list
		ApiManager.getInstance().getVolunteerTransactionList(volunteerId,
				new VolunteerTransactionListener(this));
	}

	public TabLayout.OnTabSelectedListener tabSelectedListener =
			new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					// Tab positions 0 to 2 match the pager page indices, so the position is used
					// directly.
					viewPager.setCurrentItem(tab.getPosition());
				}

				@Override
				public void onTabUnselected(TabLayout.Tab tab) {
				}

				@Override
				public void onTabReselected(TabLayout.Tab tab) {
				}
			};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets this fragment add to the host's options menu.
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 8060 with RESULT_OK is acted on; every result still reaches the base
		// class below.
		if (requestCode == 8060 && resultCode == Activity.RESULT_OK) {
			// Switch to the collected tab
			viewPager.setCurrentItem(1);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
