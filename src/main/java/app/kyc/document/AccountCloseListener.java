/*
 * Click handler that closes the account screen by finishing its activity, whatever view was
 * tapped.
 */
package app.kyc.document;

import android.view.View;

import com.fenritro.emqapp2.ui.profile.AccountActivity;

public final class AccountCloseListener implements View.OnClickListener {
	public final AccountActivity activity;

	public AccountCloseListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
