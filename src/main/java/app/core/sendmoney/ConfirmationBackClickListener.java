/*
 * Click handler that asks the host activity of the stored confirmation fragment to pop its support
 * fragment back stack; popBackStack queues the pop rather than running it at once.
 */
package app.core.sendmoney;

import android.view.View;

import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

public final class ConfirmationBackClickListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;

    public ConfirmationBackClickListener(ConfirmationFragment confirmationFragment) {
        this.fragment = confirmationFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
