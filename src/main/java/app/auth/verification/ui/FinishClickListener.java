/*
 * Click handler that only finishes the verification activity it was built with; it sets no result,
 * so the caller gets whatever result the activity already holds.
 */
package app.auth.verification.ui;

import android.view.View;

import com.fenritro.emqapp2.ui.auth.verification.VerificationActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final VerificationActivity activity;

    public FinishClickListener(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
