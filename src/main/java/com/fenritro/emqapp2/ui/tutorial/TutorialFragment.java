/*
 * Shows a pager of corridor rates for one pay-in country, with a circle indicator under it and a
 * subtitle in the host activity that follows the selected page. onActivityCreated builds the
 * adapter and starts a load for Country.CODE_TWN, and onCountryChanged starts a new load for
 * another code. Each load sets the adapter's state to 2 and refreshes it. The API callback then
 * keeps the highest rate for each destination country and currency pair and hands those to the
 * adapter with state 0, or sets state 1 when the list is null or empty or the request fails.
 */
package com.fenritro.emqapp2.ui.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.sendmoney.base.BaseFragment;
import app.login.TutorialPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.ui.widget.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TutorialFragment extends BaseFragment {
	// Data
	public TutorialPagerAdapter pagerAdapter;
	/**
	 * Best rate per destination key from the latest non-empty response; it is cleared before each
	 * such response is read, so entries from an earlier country do not carry over.
	 */
	public HashMap<String, CorridorRate> bestRates = new HashMap<>();
	// View
	@BindView(R.id.tutorial_pager)
	public ViewPager viewPager;
	@BindView(R.id.tutorial_pager_indicator)
	public CirclePageIndicator viewPagerIndicator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tutorial, container, false);
		// Fills viewPager and viewPagerIndicator from the inflated view; they stay null until this
		// runs, which is why the pager setup waits for onActivityCreated.
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter must exist before loadCorridorRates, which writes its state and calls
		// notifyDataSetChanged.
		pagerAdapter = new TutorialPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(pageChangeListener);
		viewPagerIndicator.setViewPager(viewPager);
		loadCorridorRates(Country.CODE_TWN);
	}

	public ViewPager.OnPageChangeListener pageChangeListener =
			new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int i, float v, int i1) {
				}

				// Page 0 gets the FX rate subtitle and every other page gets the best-rate
				// subtitle, written into the host's subTitleTv; the cast means the host activity
				// must be an EntryActivity2.
				@Override
				public void onPageSelected(int i) {
					((EntryActivity2) getActivity()).subTitleTv.setText(i == 0 ? R.string.string_fx_rate :
							R.string.best_rate_subtitle);
				}

				@Override
				public void onPageScrollStateChanged(int i) {
				}
			};

	/**
	 * The pay-in country picked on the rate page; its rates are loaded again.
	 */
	public void onCountryChanged(String countryCode) {
		loadCorridorRates(countryCode);
	}

	/**
	 * Needs pagerAdapter from onActivityCreated. Setting state 2 and refreshing before the request
	 * lets the pager redraw at once, and the callback later replaces that state.
	 */
	public void loadCorridorRates(String countryCode) {
		// Loading
		pagerAdapter.state = 2;
		pagerAdapter.notifyDataSetChanged();
		ApiManager.getInstance().getCorridorsRate(countryCode,
				new DataListener() {
					@Override
					public void onSuccess(Object dataObj) {
						// The listener passes an untyped Object, and this unchecked cast takes it
						// as a list of CorridorRate.
						List<CorridorRate> rates = (List<CorridorRate>) dataObj;
						if (rates != null && rates.size() > 0) {
							TutorialPagerAdapter adapter = pagerAdapter;
							bestRates.clear();

							// Keep the highest rate per destination country and currency
							for (CorridorRate rate : rates) {
								// Country, then the PAYOUT_MAPKEY_INFIX separator, then currency,
								// so one country paid out in two currencies keeps two entries.
								String mapKey =
										rate.getDest().getCountry() + CorridorRate.PAYOUT_MAPKEY_INFIX + rate.getDest().getCurrency();
								// Rates are compared as parsed floats, not as strings: with "31.5"
								// stored and "31.62" arriving, 31.62 > 31.5 replaces it, while an
								// equal rate keeps the one seen first.
								CorridorRate bestRate = bestRates.get(mapKey);
								if (bestRate == null) {
									bestRates.put(mapKey, rate);
								} else if (Float.parseFloat(rate.getRate()) > Float.parseFloat(bestRate.getRate())) {
									bestRates.put(mapKey, rate);
								}
							}

							// Prepare pager data
							List<CorridorRate> pagerCorridorRates = new ArrayList<>();
							// HashMap iteration order is unspecified, so the page order need not
							// match the order of the response.
							for (String key : bestRates.keySet()) {
								pagerCorridorRates.add(bestRates.get(key));
							}
							// State 0 goes with the new list, and notifyDataSetChanged makes the
							// ViewPager rebuild its pages from it.
							adapter.state = 0;
							adapter.rates = pagerCorridorRates;
							adapter.notifyDataSetChanged();
						} else {
							// No Corridor Rate
							TutorialPagerAdapter adapter = pagerAdapter;
							// A null or empty list sets state 1, the same state that both error
							// callbacks below use.
							adapter.state = 1;
							adapter.notifyDataSetChanged();
						}
					}

					// Left empty; the loading state is set to 2 before the request instead.
					@Override
					public void onLoading(boolean isLoading) {
					}

					// A network failure is handled like an empty response, with state 1.
					@Override
					public void onNetworkError(String error) {
						// No Corridor Rate
						TutorialPagerAdapter adapter = pagerAdapter;
						adapter.state = 1;
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onServerError(ErrorResponse errorResponse, String error) {
						// No Corridor Rate
						TutorialPagerAdapter adapter = pagerAdapter;
						adapter.state = 1;
						adapter.notifyDataSetChanged();
					}
				});
	}
}
