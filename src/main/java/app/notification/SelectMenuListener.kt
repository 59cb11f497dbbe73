/*
 * Handles the delete-mode popup: select all and deselect all pass true or false to the adapter's
 * selectAll, and every click is reported as handled.
 */
package app.notification

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.fenritro.emqapp.R

class SelectMenuListener(private val fragment: NotificationListFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.notification_select_all -> {
                fragment.adapter!!.selectAll(true)
            }
            R.id.notification_deselect_all -> {
                fragment.adapter!!.selectAll(false)
            }
        }
        return true
    }
}
