package com.fenritro.emqapp2.ui.zendesk

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ActivityTicketListBinding
import app.sendmoney.base.SessionAwareActivity
import app.zendesk.form.TicketIdOpener
import app.zendesk.form.TicketListAdapter
import app.zendesk.form.TicketUpdatesCallback
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.support.Request
import zendesk.support.Support

/**
 * The customer's support tickets, newest first, with a dot on those that have unread replies. A tap
 * opens the ticket; the button opens the pre-filled form for a new one.
 */
class TicketListActivity : SessionAwareActivity() {

    lateinit var binding: ActivityTicketListBinding
    internal lateinit var adapter: TicketListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTicketListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        searchQuery = "zendesk_ticket_list"

        binding.toolbarImage.setOnClickListener { finish() }
        adapter = TicketListAdapter(this, TicketIdOpener(this))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshView.setOnRefreshListener { loadTickets() }
        binding.newTicketBtn.setOnClickListener {
            startActivity(Intent(this, PrefillFormActivity::class.java))
        }
        // Opened with the flag set, the list goes straight on to a new ticket.
        if (intent.getBooleanExtra(EXTRA_OPEN_FORM, false)) {
            startActivity(Intent(this, PrefillFormActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        uiHelper.onScreenEntered("zendesk_ticket_list")
        loadTickets()
    }

    override fun onPause() {
        uiHelper.onScreenExited("zendesk_ticket_list")
        super.onPause()
    }

    /**
     * Fetches every request of this device's identity, then the unread updates, which fill the list.
     */
    fun loadTickets() {
        binding.swipeRefreshView.isRefreshing = true
        val requestProvider = Support.INSTANCE.provider()!!.requestProvider()
        requestProvider.getAllRequests(object : ZendeskCallback<List<Request>>() {
            override fun onSuccess(requests: List<Request>) {
                requestProvider.getUpdatesForDevice(TicketUpdatesCallback(this@TicketListActivity, requests))
            }

            override fun onError(error: ErrorResponse) {
                binding.swipeRefreshView.isRefreshing = false
                HeadsUpNotificationView.make(this@TicketListActivity, getString(R.string.zendesk_error_msg_common_internet)).show()
            }
        })
    }

    /**
     * Shows the empty hint in place of the list, and stops the refresh spinner.
     */
    fun setEmptyState(empty: Boolean) {
        binding.swipeRefreshView.isRefreshing = false
        binding.emptyTv.visibility = if (empty) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
    }

    companion object {
        const val EXTRA_OPEN_FORM = "open_form"
    }
}
