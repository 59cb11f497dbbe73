/*
 * Validates the confirmation screen's inputs when submit is pressed. If they pass, it stops the
 * countdown and either commits the transfer or shows a maintenance dialog. A purpose of transfer,
 * a payout purpose, a source of funds when needsFundSources is set, and any hint checkboxes the
 * corridor requires must all be present. Any failure shows one error notification and stops.
 */
package app.core.sendmoney;

import timber.log.Timber;
import android.view.View;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.CalculateResult;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView;

import app.util.CorridorAnnouncement;

public final class SubmitClickListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;
    public final CalculateResult calculateResult;

    public SubmitClickListener(ConfirmationFragment confirmationFragment, CalculateResult calculateResult) {
        this.fragment = confirmationFragment;
        this.calculateResult = calculateResult;
    }

    public final void onClick(View view) {
        ConfirmationFragment confirmationFragment = this.fragment;
        CalculateResult calculateResult = this.calculateResult;
        boolean z = true;
        boolean z2 = false;
        // When fund sources are required, both a purpose of transfer and a source of funds must be
        // present; otherwise a purpose alone is enough.
        if (confirmationFragment.presenter.needsFundSources) {
            SendMoneyState sendMoneyParams = confirmationFragment.sendMoneyData;
            if (!(sendMoneyParams.purposeOfTransfer == null || sendMoneyParams.sourceOfFundsOptions == null)) {
                z2 = true;
            }
        } else if (confirmationFragment.sendMoneyData.purposeOfTransfer != null) {
            String str = "enableSubmitBtn";
            StringBuilder builder = new StringBuilder(str);
            builder.append(confirmationFragment.sendMoneyData.purposeOfTransfer.name);
            Timber.d(builder.toString(), new Object[0]);
            z2 = true;
        }
        // A payout purpose is required in every case.
        boolean z3 = confirmationFragment.sendMoneyData.payoutPurposeOptions != null;
        // For a source country of CODE_TWN, the source-of-funds hint checkbox must be ticked.
        if (confirmationFragment.sendMoneyData.selectedCorridor.getSource().getCountry().equalsIgnoreCase(Country.CODE_TWN) && !confirmationFragment.sourceOfFundHintCheckBox.isChecked()) {
            z = false;
        }
        String type = confirmationFragment.sendMoneyData.selectedCorridor.getDest().getType();
        String partner = confirmationFragment.sendMoneyData.selectedCorridor.getDest().getPartner();
        // Cash delivery through either of the two listed partners also needs its hint checkbox
        // ticked.
        if (type.equalsIgnoreCase("cash_delivery") && ((partner.equalsIgnoreCase("emq_bank_hdb") || partner.equalsIgnoreCase("emq_partner_sbr")) && !confirmationFragment.vnmCashDeliveryHintCheckBox.isChecked())) {
            z = false;
        }
        // For example, with both purposes set but a CODE_TWN source and the checkbox unticked, z
        // is false, so the error shows and nothing is sent.
        if (!(z3 && z2 && z && z)) {
            HeadsUpNotificationView.makeError(confirmationFragment.getActivity(), confirmationFragment.getString(R.string.input_error_fill_require_info)).show();
            return;
        }
        // The countdown is cancelled before the maintenance check, so it stays stopped even when
        // the dialog appears instead of a commit.
        confirmationFragment.cancelCountdown();
        CorridorAnnouncement announcement = new CorridorAnnouncement(confirmationFragment.sendMoneyData.selectedCorridor, false);
        // Outside the announcement window, the transfer commits with the submit button showing
        // loading. Inside it, the maintenance dialog opens and nothing is sent.
        if (!announcement.isWithinWindow(1)) {
            confirmationFragment.setSubmitLoading(true);
            confirmationFragment.presenter.commitTransfer(calculateResult);
            return;
        }
        announcement.showMaintenanceDialog(confirmationFragment.getActivity(), null);
    }
}
