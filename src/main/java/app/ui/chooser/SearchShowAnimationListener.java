/*
 * Listener for the search bar's show animation. When the animation starts, the bar is made visible
 * and the activity's animating flag is set, which suspends ChooserScrollListener's scroll handling
 * while the flag stays set.
 */
package app.ui.chooser;

import android.view.View;
import android.view.animation.Animation;

import com.fenritro.emqapp2.ui.chooser.ChooserActivity;

public class SearchShowAnimationListener extends ChooserActivity.AnimationEndListener {
    public final ChooserActivity activity;

    public SearchShowAnimationListener(ChooserActivity chooserActivity) {
        chooserActivity.super();
        this.activity = chooserActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.animating = true;
        this.activity.mSearchView.setVisibility(View.VISIBLE);
    }
}
