/*
 * Click listener that closes the recipient info screen through closeScreen, whichever view was
 * tapped.
 */
package app.recipient.info.listener

import android.view.View
import com.fenritro.emqapp2.ui.recipient2.info.RecipientInfoActivity

class RecipientReloadListener(
        private val activity: RecipientInfoActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.closeScreen()
    }
}
