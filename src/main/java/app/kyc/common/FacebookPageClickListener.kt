/*
 * Click handler that acts on the runtime type of target. A Fragment is shown through the
 * DrawerAdapter, an FbPageItem opens a page outside the app, and an Int goes to the adapter's
 * onItemSelected callback. Any other target, null included, does nothing.
 */
package app.kyc.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.fenritro.emqapp2.EmqApplication

class FacebookPageClickListener(private val target: Any?,
                                private val name: String,
                                private val position: Int,
                                private val launcher: DrawerAdapter)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        if (target is Fragment) {
            launcher.showFragment(target, name, position)
        } else if (target is FbPageItem){
            val context: Activity = launcher.activity

            val id = target.id
            val url = target.url

            // Open the page in the Facebook app if it is installed, else in the browser
            var intent: Intent
            try {
                EmqApplication.getInstance()!!.packageManager.getPackageInfo("com.facebook.katana", 0)
                intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("fb://page/$id"))
            } catch (e: Exception) {
                intent = Intent(Intent.ACTION_VIEW,
                        Uri.parse(url))
            }

            context.startActivity(intent)
        } else if (target is Int) {
            launcher.onItemSelected?.invoke(target)
        }
    }
}
