/*
 * Opens the recipient info popup menu, anchored to the tapped view, and routes item taps to
 * RecipientMenuListener.
 */
package app.recipient.info.listener

import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.recipient2.info.RecipientInfoActivity

class RecipientMoreMenuListener(
        private val activity: RecipientInfoActivity
) : View.OnClickListener {

    override fun onClick(view: View) {

        // A new popup is built on every click, so no menu state is kept between taps.
        val popup = PopupMenu(activity, view)
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.recipient_info, popup.menu)

        popup.setOnMenuItemClickListener(RecipientMenuListener(activity))

        popup.show()
    }
}
