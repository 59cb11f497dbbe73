/*
 * Runs the three-stage exit animation of ConfirmationFragment once an earlier animation ends, then
 * swaps in TransferCreatedFragment. Stage one hides the real submit button, shows a dummy circle,
 * and moves it up while scaling it, while the content wrapper and toolbar fade in parallel. Stage
 * two starts from stage one's end listener and moves the circle further up, scales it and fades
 * it. Stage three starts from stage two's end listener and replaces the fragment, passing on the
 * transfer id and country code. Every stage returns early if the fragment has lost its activity.
 */
package app.core.sendmoney;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.recipient2.RecipientSendMoneyActivity;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;
import com.fenritro.emqapp2.ui.sendmoney.SendMoneyChooserActivity;

public class ConfirmationTransitionListener extends AnimatorListenerAdapter {
    public final ConfirmationFragment fragment;
    public final String transferId, countryCode;

    public ConfirmationTransitionListener(ConfirmationFragment fragment, int duration, String transferId, String countryCode) {
        this.fragment = fragment;
        this.transferId = transferId;
        this.countryCode = countryCode;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Each stage reads the fragment's resources or activity, so nothing more runs once the
        // fragment has been detached.
        if (fragment.getActivity() == null) {
            return;
        }

        // Hide real button
        fragment.submitBtn.setVisibility(View.INVISIBLE); // invisible to take up space on the screen

        // Display fake circle
        fragment.mDummyCircle.setVisibility(View.VISIBLE);

        // 165 dp is converted to pixels for the current density. At density 2.0 this is 330 px, so
        // the circle rises 330 px in stage one.
        float transformY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 165, fragment.getResources().getDisplayMetrics());
        AnimatorSet scaleAnimation = new AnimatorSet();
        scaleAnimation.playTogether(ConfirmationFragment.createTranslationAnimator(fragment, -transformY), ConfirmationFragment.createScaleAnimator(fragment, true));
        scaleAnimation.setInterpolator(new LinearInterpolator());
        // 166 ms here plus 467 ms in stage two gives 633 ms, the same as the 551 + 82 ms fade
        // below, so the fade ends as the circle finishes.
        scaleAnimation.setDuration(166);
        scaleAnimation.start();

        // Animate toolbar and content container
        AnimatorSet fadeAnimation = new AnimatorSet();
        fadeAnimation.playTogether(ConfirmationFragment.createFadeAnimator(fragment, fragment.mContentWrapper), ConfirmationFragment.createFadeAnimator(fragment, fragment.toolbar));
        fadeAnimation.setDuration(551 + 82);
        fadeAnimation.start();

        // Adding the listener after start() still catches the end, because the set ends on a later
        // animation frame.
        scaleAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Checked again because the fragment can be detached during the 166 ms stage.
                if (fragment.getActivity() == null) {
                    return;
                }

                // Final translation further up the screen
                float translationY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 440, fragment.getResources().getDisplayMetrics());
                AnimatorSet finalTranslationAnimation = new AnimatorSet();
                finalTranslationAnimation.playTogether(ConfirmationFragment.createTranslationAnimator(fragment, -translationY),
                        ConfirmationFragment.createScaleAnimator(fragment, false),
                        ConfirmationFragment.createFadeAnimator(fragment, fragment.mDummyCircle));
                finalTranslationAnimation.setInterpolator(new LinearInterpolator());
                finalTranslationAnimation.setDuration(467);
                finalTranslationAnimation.start();
                finalTranslationAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (fragment.getActivity() == null) {
                            return;
                        }

                        Fragment transferCreatedFragment = new TransferCreatedFragment();
                        Bundle bundle = new Bundle();
                        // The arguments carry the transfer id and country code given to this
                        // listener's constructor.
                        bundle.putString("transfer_id", transferId);
                        bundle.putString("country_code", countryCode);
                        transferCreatedFragment.setArguments(bundle);

                        // The container id depends on which activity type hosts the fragment; for
                        // any other activity it stays 0.
                        int fragmentContainer = 0;
                        if (fragment.getActivity() instanceof SendMoneyChooserActivity) {
                            fragmentContainer = R.id.send_money_chooser_container_fragment;
                        } else if (fragment.getActivity() instanceof RecipientSendMoneyActivity) {
                            fragmentContainer = R.id.fragment_container;
                        }

                        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(fragmentContainer, transferCreatedFragment, TransferCreatedFragment.class.getSimpleName());
                        // Added to the back stack under the class's simple name, so Back pops the
                        // transfer-created screen and restores the replaced fragment.
                        fragmentTransaction.addToBackStack(TransferCreatedFragment.class.getSimpleName());
                        // commitAllowingStateLoss avoids the IllegalStateException that commit()
                        // throws after the activity's state is saved, at the cost that this
                        // transaction may be lost if the activity is recreated.
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                });
            }
        });
    }
}
