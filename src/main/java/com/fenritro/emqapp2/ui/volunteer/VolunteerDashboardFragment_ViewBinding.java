/*
 * Binds the nine views of VolunteerDashboardFragment from its inflated layout by resource id, one
 * assignment per field. ButterKnife.bind in onCreateView reaches this class by its name. Each
 * lookup goes through findRequiredView, which throws with the field name in its message when the
 * id is absent. It then goes through castView, which throws when the view is not of the expected
 * class. A layout that drops or retypes any of these views therefore fails during bind rather than
 * later, when the fragment first touches the field.
 */
package com.fenritro.emqapp2.ui.volunteer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;
import com.google.android.material.tabs.TabLayout;

public class VolunteerDashboardFragment_ViewBinding implements Unbinder {
	public VolunteerDashboardFragment_ViewBinding(VolunteerDashboardFragment volunteerDashboardFragment,
	                                              View view) {
		// The two total fields hold the balance amount and its currency as separate text views, so
		// a layout must keep both ids.
		volunteerDashboardFragment.totalAmountTv =
				Utils.castView(Utils.findRequiredView(view, R.id.volunteer_dashboard_tv_total_amount, "field 'totalAmountTv'"),
						R.id.volunteer_dashboard_tv_total_amount,
						"field 'totalAmountTv'",
						TextView.class);
		volunteerDashboardFragment.totalCurrencyTv =
				Utils.castView(Utils.findRequiredView(view, R.id.volunteer_dashboard_tv_total_currency, "field 'totalCurrencyTv'"),
						R.id.volunteer_dashboard_tv_total_currency,
						"field 'totalCurrencyTv'",
						TextView.class);
		// Cast only to ViewGroup, so any container type in the layout passes the check.
		volunteerDashboardFragment.moreInfoLayout =
				Utils.castView(Utils.findRequiredView(view, R.id.volunteer_dashboard_layout_more_info, "field 'moreInfoLayout'"),
						R.id.volunteer_dashboard_layout_more_info,
						"field 'moreInfoLayout'",
						ViewGroup.class);
		volunteerDashboardFragment.collectedAmountTv =
				Utils.castView(Utils.findRequiredView(view, R.id.volunteer_dashboard_tv_collected_amount,
						"field 'collectedAmountTv'"),
						R.id.volunteer_dashboard_tv_collected_amount,
						"field 'collectedAmountTv'",
						TextView.class);
		volunteerDashboardFragment.canceledAmountTv =
				Utils.castView(Utils.findRequiredView(view, R.id.volunteer_dashboard_tv_canceled_amount,
						"field 'canceledAmountTv'"),
						R.id.volunteer_dashboard_tv_canceled_amount,
						"field 'canceledAmountTv'",
						TextView.class);
		// The TabLayout, ViewPager and SwipeRefreshLayout must be these classes or subclasses,
		// since the fragment calls their specific methods.
		volunteerDashboardFragment.tabLayout =
				Utils.castView(Utils.findRequiredView(view, R.id.volunteer_dashboard_layout_tab, "field 'tabLayout'"),
						R.id.volunteer_dashboard_layout_tab,
						"field 'tabLayout'",
						TabLayout.class);
		volunteerDashboardFragment.viewPager =
				Utils.castView(Utils.findRequiredView(view, R.id.volunteer_dashboard_viewpager, "field 'viewPager'"),
						R.id.volunteer_dashboard_viewpager,
						"field 'viewPager'",
						ViewPager.class);
		volunteerDashboardFragment.swipeRefreshLayout =
				Utils.castView(Utils.findRequiredView(view,
						R.id.volunteer_dashboard_swipe_refresh_layout,
						"field 'swipeRefreshLayout'"),
						R.id.volunteer_dashboard_swipe_refresh_layout,
						"field 'swipeRefreshLayout'",
						SwipeRefreshLayout.class);
		volunteerDashboardFragment.errorTv =
				Utils.castView(Utils.findRequiredView(view, R.id.volunteer_dashboard_tv_error, "field 'errorTv'"),
						R.id.volunteer_dashboard_tv_error,
						"field 'errorTv'",
						TextView.class);
	}
	/**
	 * Nothing is cleared here, so the fragment keeps its view references after unbind.
	 */
	@Override
	public void unbind() {
	}
}
