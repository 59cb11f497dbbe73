/*
 * Drives a height animation on the add/edit recipient screen: on each frame of a ValueAnimator it
 * resizes the activity's buttonDummyView to the animator's current value and keeps the view's
 * current width.
 */
package app.recipient.addedit.callbacks;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;

import java.util.Objects;

public final class AnimatedHeightListener implements ValueAnimator.AnimatorUpdateListener {

    public final AddEditRecipientActivity2 activity;
    public AnimatedHeightListener(AddEditRecipientActivity2 activity) {
        this.activity = activity;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        AddEditRecipientActivity2 activity = this.activity;
        Objects.requireNonNull(activity);
        // The cast needs an animator that produces Integer values, such as one built with
        // ValueAnimator.ofInt; a float animator would throw ClassCastException here.
        int aInt = (Integer) animator.getAnimatedValue();
        activity.buttonDummyView.setLayoutParams(new LinearLayout.LayoutParams(
                activity.buttonDummyView.getWidth(),
                aInt));
    }
}
