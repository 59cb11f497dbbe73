/*
 * Notification-list callbacks from DataListener, plus one that reports the unread notification
 * count.
 */
package com.fenritro.emqapp2.data.api.listener;

import com.fenritro.emqapp2.data.api.in.FullNotification;

import java.util.List;

public interface NotificationListListener extends DataListener<List<FullNotification>> {
    void onUnreadCountUpdate(int unreadCount);
}
