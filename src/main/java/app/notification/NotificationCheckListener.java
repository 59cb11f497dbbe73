/*
 * Keeps the adapter's list of selected notifications in step with a checkbox. Checking adds the
 * notification and unchecking removes it. Either way, the count listener then gets the new list
 * size.
 */
package app.notification;

import android.widget.CompoundButton;

import com.fenritro.emqapp2.data.api.in.FullNotification;
import com.fenritro.emqapp2.ui.notification.NotificationListRecyclerViewAdapter;

public final class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final NotificationListRecyclerViewAdapter adapter;
	public final FullNotification notification;

	public NotificationCheckListener(NotificationListRecyclerViewAdapter adapter, FullNotification notification) {
		this.adapter = adapter;
		this.notification = notification;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		NotificationListRecyclerViewAdapter adapter = this.adapter;
		FullNotification notification = this.notification;
		if (isChecked) {
			// The contains checks keep each notification in the list at most once, so a repeated
			// checked event does not raise the count.
			if (!adapter.selectedNotifications.contains(notification)) {
				adapter.selectedNotifications.add(notification);
			}
		}
		else {
			if (adapter.selectedNotifications.contains(notification)) {
				adapter.selectedNotifications.remove(notification);
			}
		}
		adapter.countListener.onCountChanged(adapter.selectedNotifications.size());
	}
}
