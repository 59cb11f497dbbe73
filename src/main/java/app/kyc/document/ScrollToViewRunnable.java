/*
 * Scrolls the activity's scroll view until the given field's top edge reaches the top. The save
 * handler posts it to bring a failing field into view.
 */
package app.kyc.document;

import com.fenritro.emqapp2.ui.profile.EditProfileActivity;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputNoRippleView;

public final class ScrollToViewRunnable implements Runnable {
	public final EditProfileActivity activity;
	public final ListInputNoRippleView view;

	public ScrollToViewRunnable(EditProfileActivity activity, ListInputNoRippleView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void run() {
		activity.scrollView.scrollTo(0, view.getTop());
	}
}
