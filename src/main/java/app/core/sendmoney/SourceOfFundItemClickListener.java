/*
 * Item-click listener for the source-of-funds picker dialog on the confirmation screen. The
 * clicked position indexes two parallel lists. The string from the display options is shown in the
 * spinner layout, and the matching entry from the fragment's sourceOfFundPurposes is stored in the
 * send-money data. The dialog is dismissed between those two steps.
 */
package app.core.sendmoney;

import timber.log.Timber;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

import java.util.List;
import java.util.Objects;

public final class SourceOfFundItemClickListener implements AdapterView.OnItemClickListener {

    public final ConfirmationFragment confirmationFragment;
    public final List sourceOfFundOptions;
    public final Dialog dialog;

    public SourceOfFundItemClickListener(ConfirmationFragment _confirmationFragment, List _sourceOfFundOptions, Dialog _dialog) {
        confirmationFragment = _confirmationFragment;
        sourceOfFundOptions = _sourceOfFundOptions;
        dialog = _dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Objects.requireNonNull(confirmationFragment);
        Timber.d("position: " + position, new Object[0]);
        // The option list is raw, so each entry is cast to String; an entry that is not a string
        // throws ClassCastException.
        confirmationFragment.sourceOfFundSpinnerLayout.setDataText((String) sourceOfFundOptions.get(position));
        dialog.dismiss();
        confirmationFragment.sendMoneyData.sourceOfFundsOptions = confirmationFragment.sourceOfFundPurposes.get(position);
    }
}
