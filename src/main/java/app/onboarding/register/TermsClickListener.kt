/*
 * Starts BaseWebViewActivity on click, passing webview type 7, the payin country code and two
 * false flags.
 */
package app.onboarding.register

import android.content.Intent
import android.view.View

import com.fenritro.emqapp2.ui.base.BaseWebViewActivity

class TermsClickListener(private val presenter: RegisterFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val intent = Intent(presenter.activity, BaseWebViewActivity::class.java)
        intent.putExtra("webview_type", 7)
        intent.putExtra("payin_country", presenter.payinCountry.code)
        intent.putExtra("EXTRA_SHOW_TERMS_UPDATE_DIALOG", false)
        intent.putExtra("EXTRA_SAVE_TERMS_VERSION_AFTER_NEXT", false)
        // The fragment must be attached here; a null activity makes !! throw.
        presenter.activity!!.startActivity(intent)
    }
}
