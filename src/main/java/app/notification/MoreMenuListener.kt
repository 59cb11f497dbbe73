/*
 * Handles the normal-mode popup of the notification list: the delete item switches the fragment
 * into delete mode, and mark-all-read marks every stored entry accepted.
 */
package app.notification

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.fenritro.emqapp.R
import timber.log.Timber

class MoreMenuListener(val fragment: NotificationListFragment) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.notification_delete -> {
                Timber.d("notification_delete")
                fragment.toggleDeleteMode()
            }
            R.id.notification_mark_all_read -> {
                Timber.d("notification_mark_all_read")
                fragment.refreshNotifications()
            }
        }
        // Returns true for every item, so each click counts as handled.
        return true
    }

}
