/*
 * Switch button of the region dialog. It closes that dialog, then opens a CountryPickerDialog
 * preset to the app's current country code and listing its pay-in countries. The selection goes to
 * a CountrySelectedCallback2 for the same fragment.
 */
package app.kyc.document;

import android.view.View;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.profile.IdentityFragment;

import app.ui.ratechange.TwoButtonDialog;

public final class SwitchRegionListener implements View.OnClickListener {
    public final IdentityFragment fragment;

    public final TwoButtonDialog.TwoButtonDialogBuilder dialog;

    public SwitchRegionListener(IdentityFragment fragment, TwoButtonDialog.TwoButtonDialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dialog.dismiss();
        new CountryPickerDialog(fragment.getActivity(), EmqApplication.instance.getCountryCode(),
                EmqApplication.instance.getPayinCountryList(), new CountrySelectedCallback2(fragment)).show();
    }
}
