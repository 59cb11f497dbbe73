/*
 * Shows the security settings as a vertical list. Instances come from Factory.newInstance, which
 * attaches an empty arguments bundle, and onCreate turns on the options menu. After onCreateView
 * has inflated the layout, onActivityCreated gives the RecyclerView a linear layout manager and a
 * SecuritySettingsAdapter built on the host activity. It then passes a fixed search key to the
 * base class.
 */
package app.kyc.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sendmoney.base.BaseFragment
import com.fenritro.emqapp.R

/**
 * Security Settings Fragment class.
 */
class SecuritySettingsFragment : BaseFragment() {

    object Factory {
        fun newInstance(): SecuritySettingsFragment {
            return SecuritySettingsFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A RecyclerView lays out nothing without a layout manager, so one is set alongside the
        // adapter.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLayout).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLayout).adapter = SecuritySettingsAdapter(requireActivity())

        setSearchQuery("account_detail_security")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_security_settings, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
