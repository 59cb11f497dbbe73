/*
 * Shows the final onboarding screen once the account exists. onCreateView inflates the layout.
 * onActivityCreated runs after it and relies on requireView, so it can fill in the views. Inside
 * office hours it shows the open-hours intro and hides the sub-description; outside them it shows
 * the off-hours intro with the sub-description visible. It then hides the full-screen loading
 * view, reveals the content and wires the OK button to close the host activity.
 */
package app.kyc.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.utils.AppUtils
import app.sendmoney.base.BaseFragment
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView

class AccountCreatedFragment : BaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (AppUtils.isInOfficeHour()) {
            requireView().findViewById<TextView>(R.id.descTv).text = getString(R.string.onboarding_account_review_intro_open_hours)
            requireView().findViewById<TextView>(R.id.subDescTv).visibility = View.GONE
        }
        else {
            requireView().findViewById<TextView>(R.id.descTv).text = getString(R.string.onboarding_account_review_intro_off_hours)
            requireView().findViewById<TextView>(R.id.subDescTv).visibility = View.VISIBLE
        }
        requireView().findViewById<LoadingProgressView>(R.id.fullScreenLoadingView).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.contentLayout).visibility = View.VISIBLE
        // Finishing the activity closes the whole host screen, not just this fragment; the safe
        // call does nothing once the fragment is detached.
        requireView().findViewById<LoadingProgressButton>(R.id.okBtn).setOnClickListener {
            activity?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_account_created, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
