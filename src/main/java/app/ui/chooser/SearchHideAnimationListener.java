/*
 * Listener for the search bar's hide animation. When the animation ends, the bar becomes invisible
 * and the activity's animating flag is cleared, so ChooserScrollListener reacts to scrolls again.
 */
package app.ui.chooser;

import android.view.View;
import android.view.animation.Animation;

import com.fenritro.emqapp2.ui.chooser.ChooserActivity;

public class SearchHideAnimationListener extends ChooserActivity.AnimationEndListener {
    public final ChooserActivity activity;

    public SearchHideAnimationListener(ChooserActivity chooserActivity) {
        chooserActivity.super();
        this.activity = chooserActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.mSearchView.setVisibility(View.INVISIBLE);
        this.activity.animating = false;
    }
}
