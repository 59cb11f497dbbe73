/*
 * Moves the fragment's ViewFlipper back to its first child. The new view slides in from the left
 * and the old one slides out to the right, using the platform's stock slide animations.
 */
package app.core.sendmoney;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenritro.emqapp2.ui.sendmoney.CountryChooserFragment;

public final class FlipperResetClickListener implements View.OnClickListener {
    public final CountryChooserFragment fragment;

    public FlipperResetClickListener(final CountryChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(final View view) {
        CountryChooserFragment fragment = this.fragment;
        Animation inAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), android.R.anim.slide_in_left);
        Animation outAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), android.R.anim.slide_out_right);
        // Both animations are set before setDisplayedChild, so this switch uses them; otherwise
        // the switch would play whatever animations the flipper held before.
        fragment.viewFlipper.setInAnimation(inAnimation);
        fragment.viewFlipper.setOutAnimation(outAnimation);
        fragment.viewFlipper.setDisplayedChild(0);
    }
}
