/*
 * Kotlin Function0 that, when invoked, finishes the activity hosting the given SendMoneyFragment
 * and returns Unit as Kotlin callers expect.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Button of the service-suspended dialog: closes the calculator's host screen.
 */
public final class SendMoneyFinishAction implements Function0<Unit> {
    public final SendMoneyFragment fragment;

    public SendMoneyFinishAction(SendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        // getActivity() returns null once the fragment is detached, so this must run while it is
        // still attached.
        fragment.getActivity().finish();
        return Unit.INSTANCE;
    }
}
