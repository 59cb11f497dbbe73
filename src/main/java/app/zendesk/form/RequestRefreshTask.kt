/*
 * Runnable that asks the Zendesk Support SDK to refresh the request with the given id, using the
 * activity.
 */
package app.zendesk.form

import com.fenritro.emqapp2.ui.zendesk.PrefillFormActivity
import zendesk.support.Support

class RequestRefreshTask(
    private val activity: PrefillFormActivity,
    private val ticketId: String,
) : Runnable {

    override fun run() {
        Support.INSTANCE.refreshRequest(ticketId, activity)
    }

}
