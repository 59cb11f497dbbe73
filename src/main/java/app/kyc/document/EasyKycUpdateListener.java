/*
 * Receives the result of the easy KYC update sent from the profile edit screen. Loading state is
 * passed to the activity. A server error with reason "not_allowed_during_review" opens a
 * one-button dialog; other server errors show a heads-up message. Success returns RESULT_OK to the
 * caller and closes the screen.
 */
package app.kyc.document;

import android.app.Activity;
import android.content.Context;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.ui.profile.EditProfileActivity;
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView;

import app.ui.ratechange.OneButtonDialog;
import app.util.DialogDismissAction2;

public class EasyKycUpdateListener implements com.fenritro.emqapp2.data.api.listener.DataListener {
	public final EditProfileActivity activity;

	public EasyKycUpdateListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoading(boolean loading) {
		activity.setLoading(loading);
	}

	@Override
	public void onNetworkError(String message) {
		activity.showNetworkError();
	}

	@Override
	public void onServerError(ErrorResponse errorResponse, String message) {
		if(errorResponse.error.reason.equalsIgnoreCase("not_allowed_during_review")) {
			Context context = activity;
			OneButtonDialog.OneButtonDialogBuilder builder = new OneButtonDialog.OneButtonDialogBuilder(context);
			builder.iconView.setImageResource(R.drawable.vector_ic_recipient_kyc_60px);
			builder.titleView.setText(context.getString(R.string.dialog_under_review_title));
			builder.descView.setText(context.getString(R.string.dialog_under_review_desc));
			builder.buttonTextView.setText(context.getString(R.string.button_text_ok));
			// The OK button is paired with EmptyCallback, whose invoke does nothing.
			builder.buttonView.setOnClickListener(new DialogDismissAction2(builder, EmptyCallback.INSTANCE));
			builder.dialog.show();
		}
		else{
			// The message is skipped when the activity is already closing.
			if(!activity.isFinishing())
				HeadsUpNotificationView.make(activity, message).show();
		}
	}

	@Override
	public void onSuccess(Object object) {
		// The result code reaches the screen that started this activity for a result.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
