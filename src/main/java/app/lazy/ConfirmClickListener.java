/*
 * Handles the tap on the permission dialog's button. It pushes TRUE into the subscriber held by
 * the helper's confirmation, which starts OpenSettingsAction, and then closes the dialog.
 */
package app.lazy;

import android.view.View;

import app.ui.ratechange.OneButtonDialog;

public final class ConfirmClickListener implements View.OnClickListener
{
    public final CameraPermissionHelper helper;
    public final OneButtonDialog.OneButtonDialogBuilder popupViews;

    public ConfirmClickListener(CameraPermissionHelper helper, OneButtonDialog.OneButtonDialogBuilder popupViews)
    {
        this.helper = helper;
        this.popupViews = popupViews;
    }

    @Override
    public final void onClick(View view)
    {
        CameraPermissionHelper helper = this.helper;
        OneButtonDialog.OneButtonDialogBuilder popupViews = this.popupViews;
        // The cast holds only because PermissionDialogShower stores a ConfirmationHolder before
        // the button can be tapped.
        ConfirmationHolder confirmation = (ConfirmationHolder)helper.confirmation;
        confirmation.subject.onNext(Boolean.TRUE);
        popupViews.dialog.dismiss();
    }
}
