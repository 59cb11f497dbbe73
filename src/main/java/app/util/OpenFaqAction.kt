/*
 * Opens a help page for the given method in whatever app handles web links. As a Function0, it can
 * be passed wherever a () -> Unit is expected.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method

class OpenFaqAction(private val method: Method,  private val activity: Activity) : Function0<Unit> {

    override fun invoke() {
        val url = "https://www.moneytransfer.example/help/${method.faqUrl}"
        val openUrlAction = Intent(Intent.ACTION_VIEW)
        openUrlAction.data = Uri.parse(url)
        // Throws ActivityNotFoundException if no installed app can view the URL.
        activity.startActivity(openUrlAction)
    }
}
