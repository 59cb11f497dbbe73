/*
 * Screen showing a China-related hint above a list of nationalities. An icon shares a prepared
 * text, and the description carries a tappable link that opens the chinapay URL. A vertical
 * RecyclerView shows NationalityAdapter, whose China row returns the choice to the host activity.
 * All wiring happens in onActivityCreated, once the view from onCreateView exists, because every
 * lookup goes through requireView.
 */
package app.recipient.addedit.callbacks

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sendmoney.base.BaseFragment
import app.util.AppHelper
import app.util.ShareUtil
import com.fenritro.emqapp.R

class NationalityListFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_nation_list, container, false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.chn_kyc_icon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // activity!! throws if the fragment is detached when the icon is tapped.
                ShareUtil.shareText(activity!!,R.string.add_recipient_hint_chn_pay_kyc_button_confirm)
            }
        })

        val chinaKyc = requireView().findViewById<TextView>(R.id.nationality_desc)
        val url = chinaKyc.resources.getString(R.string.add_recipient_hint_chn_pay_kyc)
        // The listener passed here opens the same URL through an ACTION_VIEW intent when the span
        // is tapped.
        val clickableSpan = AppHelper.makeClickableSpan(url, "https://r.chinapay.com/s", false, object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://r.chinapay.com/s")
                activity!!.startActivity(intent)
            }
        })
        // LinkMovementMethod makes clickable spans in the TextView respond to taps.
        chinaKyc.movementMethod = LinkMovementMethod.getInstance()
        chinaKyc.text = clickableSpan

        val nationList = requireView().findViewById<RecyclerView>(R.id.recycler_view)

        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        nationList.layoutManager = layoutManager
        // The adapter is given the hosting activity, because selecting a row sets that activity's
        // result and finishes it.
        nationList.adapter = NationalityAdapter(activity!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
