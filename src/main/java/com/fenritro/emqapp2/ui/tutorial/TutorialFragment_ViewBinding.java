/*
 * Binds the two pager views of TutorialFragment from its inflated layout; ButterKnife.bind in
 * onCreateView reaches this class by its name.
 */
package com.fenritro.emqapp2.ui.tutorial;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.widget.view.CirclePageIndicator;

public class TutorialFragment_ViewBinding implements Unbinder {
	/**
	 * findRequiredView throws with the field name in its message if the id is absent, and castView
	 * throws if the view has another type, so a layout change fails at bind time.
	 */
	public TutorialFragment_ViewBinding(TutorialFragment tutorialFragment, View view) {
		tutorialFragment.viewPager =
				Utils.castView(Utils.findRequiredView(view, R.id.tutorial_pager, "field 'viewPager'"),
						R.id.tutorial_pager,
						"field 'viewPager'",
						ViewPager.class);
		tutorialFragment.viewPagerIndicator =
				Utils.castView(Utils.findRequiredView(view, R.id.tutorial_pager_indicator, "field 'viewPagerIndicator'"),
						R.id.tutorial_pager_indicator,
						"field 'viewPagerIndicator'",
						CirclePageIndicator.class);
	}

	@Override
	public void unbind() {
		// Bound views are left in place.
	}
}
