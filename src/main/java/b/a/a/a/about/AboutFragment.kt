/*
 * Sets up the about screen once its activity exists. It shows the app version when it can be read
 * and wires buttons for logout, terms, social pages and the web site. Logout sends a request whose
 * payload carries the customer code and push token only when a token is stored, and
 * LogoutDataListener handles the reply. The link buttons start ACTION_VIEW intents from the host
 * activity. Every lookup uses requireView, so the view from onCreateView must already exist.
 */
package b.a.a.a.about

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.sendmoney.base.BaseFragment
import app.util.SharePrefsUtil
import com.balysv.materialripple.MaterialRippleLayout
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.out.LogoutData
import com.fenritro.emqapp2.ui.base.BaseWebViewActivity

class AboutFragment : BaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setSearchQuery("about");

        var version: String
        try {
            val activity = activity!!
            // If the package lookup fails, the version becomes an empty string, which hides the
            // label below.
            val pInfo = activity.packageManager.getPackageInfo(activity.packageName, defaultFlag)
            version = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            version = ""
        }

        // An empty version hides the label. Any other value is formatted into the
        // about_app_version string.
        if ("".equals(version, ignoreCase = true)) {
            requireView().findViewById<TextView>(R.id.appVersionTv).visibility = View.GONE

        } else {
            requireView().findViewById<TextView>(R.id.appVersionTv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.appVersionTv).text = getString(R.string.about_app_version, version)
        }

        requireView().findViewById<ImageView>(R.id.logoutBtn).setOnClickListener {
            v ->

            val logoutDataObj: LogoutData
            val sp = SharePrefsUtil.getInstance(activity)
            val gcmToken = sp.getGcmToken()

            // TextUtils.isEmpty treats null and empty alike. With a stored token, the payload
            // carries the customer code, the FCM channel name and the token; otherwise the
            // no-argument LogoutData is sent.
            if (!TextUtils.isEmpty(gcmToken)) {
                logoutDataObj = LogoutData(EmqApplication.getInstance()!!.customerCode, "FCM", gcmToken)
            } else {
                logoutDataObj = LogoutData()
            }
            // The fragment is handed to the listener so replies can show messages and log errors
            // on it.
            ApiManager.getInstance().doLogout(logoutDataObj, LogoutDataListener(this))
        }
        // The activity is force-unwrapped, so this throws if the fragment is detached.
        requireView().findViewById<MaterialRippleLayout>(R.id.agreementBtn).setOnClickListener { BaseWebViewActivity.goTermsPolicy(activity!!, false, true, 8026) }
        requireView().findViewById<ImageView>(R.id.facebookBtn).setOnClickListener {
            v ->
            if (activity != null) {
                var fbIntent : Intent
                // Open the page in the Facebook app when it is installed, otherwise in the browser.
                try {
                    // This call only detects the app: getPackageInfo throws when the app is
                    // absent, which sends control to the browser branch.
                    EmqApplication.getInstance()!!.packageManager.getPackageInfo("com.facebook.katana", defaultFlag);
                    fbIntent = Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + "YOUR_FACEBOOK_PAGE_ID"));
                } catch (e : Exception) {
                    fbIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sampleremit"));
                }
                activity!!.startActivity(fbIntent);
            }
        }
        requireView().findViewById<ImageView>(R.id.webSiteBtn).setOnClickListener {v -> openUrl(this, "https://www.sampleremit.example") }
        requireView().findViewById<ImageView>(R.id.twitterBtn).setOnClickListener {v -> openUrl(this, "https://twitter.com/sampleremit") }
        requireView().findViewById<ImageView>(R.id.igBtn).setOnClickListener {v -> openUrl(this, "https://www.instagram.com/sampleremit") }

        // A click listener makes the root clickable, so taps on empty areas are consumed here
        // instead of reaching views underneath.
        requireView().findViewById<LinearLayout>(R.id.rootLayout).setOnClickListener {
            v ->
            //Do nothing.
        }
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    override
    fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Flags value for getPackageInfo; zero asks for no extra package details.
         */
        val defaultFlag = 0

        /**
         * Throws if the fragment has no activity, because the activity is force-unwrapped.
         */
        fun openUrl(fragment: AboutFragment, uriString: String) {
            val activity = fragment.activity!!
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(uriString)
            activity.startActivity(intent)
        }

    }
}
