package app.onboarding.register

import android.view.View
import android.widget.RelativeLayout
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView

class LoadingHider(
    private val fragment: AccountCreatedFragment
) : Runnable {

    /**
     * Hides the full-screen loader and reveals the content; throws if either view is
     * missing.
     */
    override fun run() {
        fragment.requireView().findViewById<LoadingProgressView>(R.id.fullScreenLoadingView)!!.visibility = View.GONE
        fragment.requireView().findViewById<RelativeLayout>(R.id.contentLayout)!!.visibility = View.VISIBLE
    }
}
