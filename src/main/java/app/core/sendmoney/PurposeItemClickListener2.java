/*
 * Item handler for the purpose dialog. It writes the tapped name into the relationship spinner
 * layout, closes the dialog, and stores the Purpose at the same index as
 * sendMoneyData.payoutPurposeOptions.
 */
package app.core.sendmoney;

import timber.log.Timber;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

import java.util.List;

/**
 * Handles a pick in the purpose list dialog. The names list and fragment.relationshipPurposes share one
 * order, so position indexes both.
 */
public final class PurposeItemClickListener2 implements AdapterView.OnItemClickListener {
    public final ConfirmationFragment fragment;
    /**
     * Holds the name strings shown in the dialog, not Purpose objects, which is why the item is
     * cast to String.
     */
    public final List purposes;
    public final Dialog dialog;

    public PurposeItemClickListener2(final ConfirmationFragment fragment, final List purposes, final Dialog dialog) {
        this.fragment = fragment;
        this.purposes = purposes;
        this.dialog = dialog;
    }

    @Override public final void onItemClick(final AdapterView parent,
            final View view,
            final int position,
            final long id) {
        ConfirmationFragment fragment = this.fragment;
        List purposes = this.purposes;
        Dialog dialog = this.dialog;
        Timber.d("position: " + position, new Object[0]);
        fragment.relationshipSpinnerLayout.setDataText((String) purposes.get(position));
        dialog.dismiss();
        // This depends on relationshipPurposes not having changed since the dialog was built.
        // Otherwise the index could select a purpose other than the one whose name was shown.
        fragment.sendMoneyData.payoutPurposeOptions = fragment.relationshipPurposes.get(position);
    }
}
