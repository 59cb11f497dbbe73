/*
 * Click handler that finishes the activity hosting the given RecipientChooserFragment.
 */
package app.core.sendmoney;

import android.view.View;

import com.fenritro.emqapp2.ui.sendmoney.RecipientChooserFragment;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final RecipientChooserFragment fragment;

    @Override
    public final void onClick(View view) {
        // Needs the fragment to be attached, because getActivity() returns null once it is
        // detached.
        this.fragment.getActivity().finish();
    }

    public FinishActivityClickListener(RecipientChooserFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
