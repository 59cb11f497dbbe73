/*
 * Moves the verification screen's title, intro text, input and buttons out of the keyboard's way
 * and back again. onKeyboardShown measures the views, stores each target offset in a field on the
 * activity and animates from zero to it. onKeyboardHidden reads those same fields and animates
 * back to zero. The activity's isResendAllowed flag records which state the layout is in: a shown
 * call acts only when the flag is false, and a hidden call only when it is true, so the stored
 * offsets always come from the latest shown pass.
 */
package app.auth.verification.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import app.common.utils.AppUtils;
import app.ui.listeners.FontSizeAnimListener;
import app.ui.listeners.PaddingAnimListener;
import app.ui.listeners.RightPaddingAnimListener;
import app.ui.listeners.TextSizeAnimListener;
import app.util.KeyboardWatcher;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.auth.verification.VerificationActivity;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;

public class TitleAnimationListener implements KeyboardWatcher.KeyboardListener {
    public final VerificationActivity activity;

    public TitleAnimationListener(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    // Moves the title, intro, input and buttons back to their original places
    @Override
    public void onKeyboardHidden() {
        if (this.activity.isResendAllowed) {
            TextView textView = this.activity.titleTv;
            View view = this.activity.introTv;
            View view2 = this.activity.inputLayout;
            LoadingProgressButton loadingProgressButton =
                    this.activity.mLoadingProgressButton;
            int pendingState = this.activity.pendingState;
            int lastErrorCode = this.activity.lastErrorCode;
            int attemptCount = this.activity.attemptCount;
            int inputOffset = this.activity.elapsedTime;
            int timerStep = this.activity.timerStep;
            // An elapsedTime of 0 means the input was moved together with the intro, so it returns
            // by the intro's offset, attemptCount, matching the choice made on show.
            if (inputOffset == 0) {
                inputOffset = attemptCount;
            }
            ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(textView, "translationX", new float[]{(float) pendingState, 0.0f});
            ObjectAnimator objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(textView, "translationY", new float[]{(float) lastErrorCode, 0.0f});
            // Title size runs from the compact size back to the normal size, the reverse of the
            // show animation; the attached listener receives each step.
            ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(new float[]{EmqApplication.instance.getResources().getDimension(R.dimen.register_title_text_size_after_translation), EmqApplication.instance.getResources().getDimension(R.dimen.register_title_text_size)});
            ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(new int[]{pendingState, 0});
            valueAnimatorOfFloat.addUpdateListener(new FontSizeAnimListener(textView));
            valueAnimatorOfInt.addUpdateListener(new PaddingAnimListener(textView));
            ObjectAnimator objectAnimatorOfFloat3 = ObjectAnimator.ofFloat(view, "translationY", new float[]{(float) attemptCount, 0.0f});
            ObjectAnimator objectAnimatorOfFloat4 = ObjectAnimator.ofFloat(view2, "translationY", new float[]{(float) inputOffset, 0.0f});
            ObjectAnimator objectAnimatorOfFloat5 = ObjectAnimator.ofFloat(loadingProgressButton, "translationY", new float[]{(float) timerStep, 0.0f});
            AnimatorSet animatorSet2 = new AnimatorSet();
            // All seven animators are joined with with(), so they start together and share the 300
            // ms duration and interpolator set below.
            animatorSet2.play(objectAnimatorOfFloat).with(objectAnimatorOfFloat2).with(valueAnimatorOfFloat).with(valueAnimatorOfInt).with(objectAnimatorOfFloat3).with(objectAnimatorOfFloat4).with(objectAnimatorOfFloat5);
            animatorSet2.setDuration(300L);
            animatorSet2.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet2.start();
            // The resend button animates on its own animator with the same duration and
            // interpolator, so it stays in step with the set.
            ObjectAnimator objectAnimatorOfFloat6 = ObjectAnimator.ofFloat(this.activity.resendBtn, "translationY", new float[]{(float) this.activity.resendCount, 0.0f});
            objectAnimatorOfFloat6.setDuration(300L);
            objectAnimatorOfFloat6.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimatorOfFloat6.start();
        }
        // Cleared on every call, so a second hidden event finds the flag false and does nothing.
        this.activity.isResendAllowed = false;
    }

    // Computes the offsets that keep the title, inputs and buttons above the keyboard and animates them there
    @Override
    public void onKeyboardShown(int i) {
        // The guard stops a repeat shown event from measuring views that are already translated;
        // getY and getLocationOnScreen include translation, so re-measuring would give wrong
        // offsets.
        if (!this.activity.isResendAllowed) {
            // pendingState holds the title's horizontal shift in pixels, used both as translationX
            // and as the padding animator's end value.
            this.activity.pendingState = EmqApplication.instance.getResources().getDimensionPixelSize(R.dimen.register_title_margin_left_after_translation);
            TextView textView = this.activity.titleTv;
            // lastErrorCode is the title's vertical shift: target top minus current Y. With a 40
            // px target and the title at y 200 it is -160, moving the title up 160 px.
            this.activity.lastErrorCode = EmqApplication.instance.getResources().getDimensionPixelSize(R.dimen.register_title_margin_top_after_translation) - (int) textView.getY();
            View view = this.activity.introTv;
            View backView = this.activity.backBtn;
            int[] backLocation = new int[2];
            backView.getLocationOnScreen(backLocation);
            // Target screen top for the intro: the back button's screen top plus the intro margin
            // plus the title height.
            int introTarget = (backLocation[1] + EmqApplication.instance.getResources().getDimensionPixelSize(R.dimen.register_intro_margin_top)) + textView.getHeight();
            int[] introLocation = new int[2];
            view.getLocationOnScreen(introLocation);
            // attemptCount is the intro's vertical shift, its target minus its current screen top;
            // for example, a target of 300 and a top of 500 give -200.
            this.activity.attemptCount = introTarget - introLocation[1];
            LoadingProgressButton loadingProgressButton =
                    this.activity.mLoadingProgressButton;
            int bottomButtonTranslation = AppUtils.getBottomButtonTranslation(loadingProgressButton, i);
            this.activity.timerStep = bottomButtonTranslation;
            int attemptCount = this.activity.attemptCount;
            View view2 = this.activity.inputLayout;
            int introBottom = AppUtils.getViewBottom(view) + attemptCount;
            int[] inputLocation = new int[2];
            view2.getLocationOnScreen(inputLocation);
            // z is true when the input's bottom, moved by the intro shift, would pass the loading
            // button's Y after that button's own shift, meaning the two would overlap.
            boolean z = (attemptCount + AppUtils.getViewBottom(view2)) > ((int) loadingProgressButton.getY()) + bottomButtonTranslation;
            // On overlap the input gets its own shift, computed as the intro margin plus the
            // intro's shifted bottom minus the input's screen top; otherwise 0 means it simply
            // follows the intro.
            this.activity.elapsedTime = z ? EmqApplication.instance.getResources().getDimensionPixelSize(R.dimen.register_intro_margin_top) + introBottom - inputLocation[1] : 0;
            int inputBottom = AppUtils.getViewBottom(this.activity.inputLayout);
            int elapsedTime = this.activity.elapsedTime;
            if (elapsedTime != 0) {
                inputBottom += elapsedTime;
            } else {
                inputBottom += this.activity.attemptCount;
            }
            LoadingProgressButton loadingProgressButton2 =
                    this.activity.mLoadingProgressButton;
            // resendCount centres the resend button between the shifted input bottom and the
            // shifted loading button top. For example, a button top of 1000 with timerStep -300
            // and an input bottom of 500 give a midpoint of 600; a resend top of 800 with height
            // 40 (centre 820) then yields -220.
            this.activity.resendCount = ((((AppUtils.getViewTop(loadingProgressButton2) + this.activity.timerStep) - inputBottom) / 2) + inputBottom) - (AppUtils.getViewTop(this.activity.resendBtn) + (this.activity.resendBtn.getHeight() / 2));
            int inputOffset = this.activity.elapsedTime == 0 ? this.activity.attemptCount : this.activity.elapsedTime;
            ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(textView, "translationX", new float[]{0.0f, this.activity.pendingState});
            ObjectAnimator objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(textView, "translationY", new float[]{0.0f, this.activity.lastErrorCode});
            ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(new float[]{EmqApplication.instance.getResources().getDimension(R.dimen.register_title_text_size), EmqApplication.instance.getResources().getDimension(R.dimen.register_title_text_size_after_translation)});
            ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(new int[]{0, this.activity.pendingState});
            valueAnimatorOfFloat.addUpdateListener(new TextSizeAnimListener(textView));
            valueAnimatorOfInt.addUpdateListener(new RightPaddingAnimListener(textView));
            ObjectAnimator objectAnimatorOfFloat3 = ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0f, this.activity.attemptCount});
            ObjectAnimator objectAnimatorOfFloat4 = ObjectAnimator.ofFloat(view2, "translationY", new float[]{0.0f, inputOffset});
            ObjectAnimator objectAnimatorOfFloat5 = ObjectAnimator.ofFloat(loadingProgressButton2, "translationY", new float[]{0.0f, this.activity.timerStep});
            AnimatorSet animatorSet2 = new AnimatorSet();
            animatorSet2.play(objectAnimatorOfFloat).with(objectAnimatorOfFloat2).with(valueAnimatorOfFloat).with(valueAnimatorOfInt).with(objectAnimatorOfFloat3).with(objectAnimatorOfFloat4).with(objectAnimatorOfFloat5);
            animatorSet2.setDuration(300L);
            animatorSet2.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet2.start();
            ObjectAnimator objectAnimatorOfFloat6 = ObjectAnimator.ofFloat(this.activity.resendBtn, "translationY", new float[]{0.0f, this.activity.resendCount});
            objectAnimatorOfFloat6.setDuration(300L);
            objectAnimatorOfFloat6.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimatorOfFloat6.start();
        }
        // Set on every call, so later shown events are skipped until a hidden event clears it.
        this.activity.isResendAllowed = true;
    }
}
