/*
 * Animator listener that makes the confirmation fragment's main, upper and bottom layouts visible
 * again when the animation it is attached to starts.
 */
package app.core.sendmoney;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

/**
 * Brings the confirmation content back when its fade-in starts, after setLoading(true) hid it.
 */
public final class MainLayoutFadeInListener extends AnimatorListenerAdapter {
    public final ConfirmationFragment fragment;

    public MainLayoutFadeInListener(ConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Visibility is set at the start, so the layouts stay visible for the whole animation. Nothing
     * is done on end or cancel.
     */
    @Override
    public final void onAnimationStart(Animator animation) {
        fragment.mainLayout.setVisibility(View.VISIBLE);
        fragment.upperLayout.setVisibility(View.VISIBLE);
        fragment.bottomLayout.setVisibility(View.VISIBLE);
    }
}
