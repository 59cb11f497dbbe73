/*
 * Builds and shows a confirmation dialog for switching the service region. Cancel only dismisses
 * it through DismissDialogListener. Switch goes through SwitchRegionListener, which dismisses it
 * and opens the country picker, so a region change ends in CountrySelectedCallback2.
 */
package app.kyc.document;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.profile.IdentityFragment;

import app.ui.ratechange.TwoButtonDialog;

public final class ShowRegionDialogListener implements View.OnClickListener {
    public final IdentityFragment fragment;

    public ShowRegionDialogListener(final IdentityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        TwoButtonDialog.TwoButtonDialogBuilder builder = new TwoButtonDialog.TwoButtonDialogBuilder(fragment.getActivity());
        String title = fragment.getString(R.string.dialog_switch_service_region_title);
        builder.titleView.setText(title);
        builder.setDescription(fragment.getString(R.string.dialog_switch_service_region_desc));
        // The alert icon is tinted with the under-maintenance color, resolved against the
        // activity's context.
        builder.iconView.setImageResource(R.drawable.vector_ic_general_alert_60dp);
        int color = ContextCompat.getColor(fragment.getActivity(), R.color.under_maintenance);
        builder.iconView.setColorFilter(color);
        // With cancelable turned off, the two buttons below are the intended ways to close the
        // dialog.
        builder.setCancelable(false);
        String cancelText = fragment.getString(R.string.button_text_cancel);
        builder.leftTextView.setText(cancelText);
        // Both listeners keep the builder so they can reach builder.dialog when clicked.
        DismissDialogListener dismissListener = new DismissDialogListener(builder);
        builder.leftButton.setOnClickListener(dismissListener);
        String switchText = fragment.getString(R.string.button_text_switch);
        builder.rightTextView.setText(switchText);
        SwitchRegionListener switchListener = new SwitchRegionListener(fragment, builder);
        builder.rightButton.setOnClickListener(switchListener);
        builder.dialog.show();
    }
}
