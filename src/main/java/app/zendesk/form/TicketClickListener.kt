/*
 * Passes the tapped row's request id to the adapter's onItemClick; a null id throws
 * NullPointerException.
 */
package app.zendesk.form

import android.view.View
import zendesk.support.Request

internal class TicketClickListener(
    private val adapter: TicketListAdapter,
    private val request: Request
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onItemClick(request.getId()!!)
    }
}
