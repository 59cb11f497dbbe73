/*
 * Relays the occupation-list request's callbacks to the view held by RegisterPresenter: loading
 * toggles the full-screen spinner, a server or network failure reveals the retry control, and
 * success translates the returned occupations before showing them.
 */
package app.auth.verification.contract

import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.Occupation
import com.fenritro.emqapp2.data.api.listener.DataListener

class OccupationListListener(private val presenter: RegisterPresenter) : DataListener<Any> {
    override fun onServerError(response: ErrorResponse?, errorCode: String?) {
        presenter.view.setRetryVisible(true)
    }

    override fun onLoading(isLoading: Boolean) {
        presenter.view.setFullScreenLoading(isLoading)
    }

    override fun onNetworkError(networkExceptionMessage: String?) {
        presenter.view.setRetryVisible(true)
    }

    override fun onSuccess(data: Any?) {
        // The untyped payload is cast to a nullable list of nullable occupations and translated
        // with the application-wide context.
        val occupationList = Occupation.getTranslatedOccupationList(EmqApplication.instance, data as List<Occupation?>?)
        presenter.view.showOccupations(occupationList)

    }
}
