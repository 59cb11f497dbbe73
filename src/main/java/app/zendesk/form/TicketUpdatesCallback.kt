/*
 * Handles the result of fetching request updates for the ticket list screen. On error it stops the
 * swipe refresh and shows a network error banner. On success it sorts the known requests with the
 * most recently updated first. It then either shows the empty state or hands the sorted list and
 * the ids of updated requests to the adapter and redraws it.
 */
package app.zendesk.form

import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView
import com.fenritro.emqapp2.ui.zendesk.TicketListActivity
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import zendesk.support.Request
import zendesk.support.RequestUpdates
import timber.log.Timber

class TicketUpdatesCallback(private val activity: TicketListActivity, val requests: List<Request>) :
    ZendeskCallback<RequestUpdates>() {

    override fun onError(error: ErrorResponse) {
        Timber.d("getUpdatesForDevice onError")
        activity.run {
            binding.swipeRefreshView.isRefreshing = false

            HeadsUpNotificationView.make(this, getString(R.string.zendesk_error_msg_common_internet)).show()
        }
    }

    override fun onSuccess(requestUpdates: RequestUpdates) {
        // The keys of the update map are the request ids marked unread, and no updates gives an
        // empty list.
        val idList = if (requestUpdates.hasUpdatedRequests()) {
            requestUpdates.requestUpdates.map { it.key }
        } else {
            emptyList()
        }
        Timber.d("idList: " + idList)

        val ticketList = requests.sortedWith(UpdatedAtComparator<Request>())
        Timber.d("ticketList: " + ticketList)

        if (ticketList.isEmpty()) {
            activity.setEmptyState(true)
        } else {
            activity.adapter.run {
                requests = ticketList
                unreadIds = idList
                activity.adapter.notifyDataSetChanged()
            }
            activity.setEmptyState(false)
        }
    }

}
