/*
 * Acts as a (String) -> Unit callback that opens the support request screen for a ticket id from
 * the list activity.
 */
package app.zendesk.form

import com.fenritro.emqapp2.ui.zendesk.TicketListActivity
import zendesk.support.request.RequestActivity

internal class TicketIdOpener(private val activity: TicketListActivity) : (String) -> Unit {

    override fun invoke(ticketId: String) {
        // Open the request from the ticket id
        RequestActivity.builder().withRequestId(ticketId).show(activity)
    }
}
