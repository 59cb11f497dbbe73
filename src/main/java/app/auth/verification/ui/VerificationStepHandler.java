/*
 * Handles the choice from the bottom-sheet list that ResendCodeClickListener shows in password
 * modes 2 and 3: a value of 0 resends the verification code, 1 opens the ticket list with the
 * activity's searchQuery, and any other value does nothing.
 */
package app.auth.verification.ui;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.auth.verification.VerificationActivity;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VerificationStepHandler implements Function1 {
    public final VerificationActivity activity;

    public VerificationStepHandler(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        VerificationActivity verificationActivity = this.activity;
        // The argument must be a non-null Integer; another type throws ClassCastException, and
        // null throws on unboxing.
        Integer num = (Integer) obj;
        int intValue = num.intValue();
        Objects.requireNonNull(verificationActivity);

        switch (intValue) {
            case 0:
                verificationActivity.resendVerificationCode();
                break;
            case 1:
                EmqApplication.instance.openTicketList(verificationActivity, verificationActivity.searchQuery,
                        true);
                break;
        }
        // Unit.INSTANCE is returned to satisfy the Kotlin Function1 contract; callers get no
        // result.
        return Unit.INSTANCE;
    }
}
