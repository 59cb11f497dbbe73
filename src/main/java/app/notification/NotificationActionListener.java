/*
 * Forwards a tap on a notification item to the adapter's detail listener. It passes the key and
 * value captured when this listener was created.
 */
package app.notification;

import android.view.View;

import com.fenritro.emqapp2.ui.notification.NotificationListRecyclerViewAdapter;

public final class NotificationActionListener implements View.OnClickListener {
	public final NotificationListRecyclerViewAdapter adapter;
	public final String key;
	public final String value;

	public NotificationActionListener(NotificationListRecyclerViewAdapter adapter, String key, String value) {
		this.adapter = adapter;
		this.key = key;
		this.value = value;
	}

	@Override
	public final void onClick(View v) {
		adapter.detailListener.onDetailClick(key, value);
	}
}
