package app.notification

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.fenritro.emqapp.R
import y.a.a.c as Logger

/**
 * Handles the normal-mode popup. Mark all read reuses the fragment's accepted-flag update. Every
 * click is reported handled.
 */
class MoreMenuListener(val fragment: NotificationListFragment) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.notification_delete -> {
                Logger.a("notification_delete")
                fragment.toggleDeleteMode()
            }
            R.id.notification_mark_all_read -> {
                Logger.a("notification_mark_all_read")
                fragment.refreshNotifications()
            }
        }
        return true
    }

}
