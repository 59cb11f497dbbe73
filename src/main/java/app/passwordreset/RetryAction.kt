/*
 * Callable action that opens the ticket list from the owning fragment's activity, passing that
 * fragment's search query.
 */
package app.passwordreset

import com.fenritro.emqapp2.EmqApplication

class RetryAction (private val owner: SecurityQuestionFragment) : () -> Unit {

    override fun invoke() = open()

    private fun open() {
        EmqApplication.getInstance()?.openTicketList(owner.requireActivity(), owner.searchQuery, false)
    }
}
