/*
 * Click handler that closes a one-button dialog, logs the user out, ends the current activity and
 * opens the entry screen.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.view.View
import app.ui.ratechange.OneButtonDialog
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.ui.tutorial.EntryActivity2

class FinishAndRestartClickListener(
    private val dialogHolder: OneButtonDialog.OneButtonDialogBuilder,
    private val activity: Activity
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        dialogHolder.dialog.dismiss()

        val intent = Intent(activity, EntryActivity2::class.java)
        // Because of the safe call, logout is skipped when no application instance exists, but the
        // restart still happens.
        EmqApplication.getInstance()?.logout()
        activity.finish()
        // CLEAR_TOP clears any activities above an existing entry-screen instance in the task.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(intent)
    }
}
