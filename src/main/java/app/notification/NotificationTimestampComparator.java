/*
 * Orders notifications by timestamp, oldest first. Long.compare returns the sign directly, with no
 * subtraction of longs to narrow into an int.
 */
package app.notification;

import com.fenritro.emqapp2.data.api.in.FullNotification;

import java.util.Comparator;

public final class NotificationTimestampComparator implements Comparator {
	public static final NotificationTimestampComparator INSTANCE = new NotificationTimestampComparator();

	@Override
	public final int compare(Object lhs, Object rhs) {
		FullNotification lv = (FullNotification)lhs;
		FullNotification rv = (FullNotification)rhs;
		return Long.compare(lv.timestamp, rv.timestamp);
	}
}
