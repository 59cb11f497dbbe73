/*
 * Runs when the permission Observable is subscribed. It builds a one-button dialog from the icon
 * and texts that hasAllPermissions prepared on the helper, and wires the button to
 * ConfirmClickListener. It then stores the subscriber in a ConfirmationHolder, so a later tap can
 * emit into it.
 */
package app.lazy;

import app.ui.ratechange.OneButtonDialog;

import com.fenritro.emqapp.R;

import rx.Observable;
import rx.Subscriber;

public final class PermissionDialogShower implements Observable.OnSubscribe<Object>
{
    public final CameraPermissionHelper helper;

    public PermissionDialogShower(CameraPermissionHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public final void call(Subscriber<? super Object> subscriber) {
        CameraPermissionHelper helper = this.helper;
        Subscriber<? super Object> it = subscriber;
        // These values are only meaningful after hasAllPermissions has returned false.
        int iconRes = helper.iconRes;
        String titleText = helper.titleText;
        String contentText = helper.contentText;
        OneButtonDialog.OneButtonDialogBuilder popupViews = new OneButtonDialog.OneButtonDialogBuilder(helper.activity);
        popupViews.iconView.setImageResource(iconRes);
        popupViews.titleView.setText(titleText);
        popupViews.descView.setText(contentText);
        String buttonText = helper.activity.getResources().getString(R.string.dialog_popup_btn_got_it);
        popupViews.buttonTextView.setText(buttonText);
        // The listener receives the builder so it can dismiss this same dialog after confirming.
        popupViews.buttonView.setOnClickListener(new ConfirmClickListener(helper, popupViews));
        popupViews.dialog.show();
        // ConfirmClickListener reads this field on tap to reach the subscriber; no value is
        // emitted until then.
        helper.confirmation = new ConfirmationHolder(it);
    }
}
