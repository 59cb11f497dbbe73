/*
 * Toggles a confirmation screen's breakdown panel between shown and hidden with a height
 * animation, and swaps the hint text and arrow icon to match. The panel's current visibility is
 * the only thing read, so each click reverses the previous one.
 */
package app.core.sendmoney;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import app.util.CollapseAnimation;
import app.util.HeightAnimation;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

public final class BreakdownToggleListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;

    public BreakdownToggleListener(ConfirmationFragment confirmationFragment) {
        this.fragment = confirmationFragment;
    }

    public final void onClick(View view) {
        ConfirmationFragment confirmationFragment = this.fragment;
        // A visible breakdown collapses, otherwise it expands.
        if (confirmationFragment.breakdownLayout.getVisibility() == View.VISIBLE) {
            View view2 = confirmationFragment.breakdownLayout;
            int measuredHeight = view2.getMeasuredHeight();
            CollapseAnimation collapseAnimation = new CollapseAnimation(view2, measuredHeight);
            Context context = view2.getContext();
            Resources resources = context.getResources();
            // The duration is the height in density-independent pixels, used as milliseconds: a
            // 300 px panel at density 2.0 collapses in 150 ms.
            collapseAnimation.setDuration((long) (((float) measuredHeight) / resources.getDisplayMetrics().density));
            view2.startAnimation(collapseAnimation);
            // Once collapsing starts, the hint and arrow offer to show the breakdown again.
            confirmationFragment.showBreakdownHint.setText(confirmationFragment.getString(R.string.confirmation_detail_breakdown_show));
            confirmationFragment.showBreakdownArrow.setImageResource(R.drawable.vector_ic_expand_more_blue_24dp);
            return;
        }
        View view3 = confirmationFragment.breakdownLayout;
        // Measures at the container's inner width with no height limit to read the target height
        // before the view is shown.
        View container = (View) view3.getParent();
        view3.measure(View.MeasureSpec.makeMeasureSpec(container.getWidth() - container.getPaddingLeft() - container.getPaddingRight(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredHeight2 = view3.getMeasuredHeight();
        // The layout height drops to 1 px before the view becomes visible. The measured height is
        // handed to the animation separately, as its target.
        view3.getLayoutParams().height = 1;
        view3.setVisibility(View.VISIBLE);
        HeightAnimation heightAnimation = new HeightAnimation(view3, measuredHeight2);
        Context context2 = view3.getContext();
        Resources resources2 = context2.getResources();
        // This uses the same timing rule as collapsing, so opening and closing one panel take the
        // same time.
        heightAnimation.setDuration((long) (((float) measuredHeight2) / resources2.getDisplayMetrics().density));
        view3.startAnimation(heightAnimation);
        // The hint and arrow now offer to hide the breakdown, matching the state the next click
        // will reverse.
        confirmationFragment.showBreakdownHint.setText(confirmationFragment.getString(R.string.confirmation_detail_breakdown_hide));
        confirmationFragment.showBreakdownArrow.setImageResource(R.drawable.vector_ic_collapse_blue_24dp);
    }
}
