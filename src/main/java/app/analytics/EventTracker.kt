/*
 * Declares the analytics callbacks that the app's screens and flows call. Each returns Unit and
 * takes plain strings, indexes or domain objects such as Transfer, SendMoneyState, CorridorRate,
 * Customer and DocDetail. The interface fixes only the signatures: what gets recorded, and whether
 * anything is recorded at all, is up to the implementation, and NoOpEventTracker discards every
 * call.
 */
package app.analytics

import app.core.sendmoney.SendMoneyState
import com.fenritro.emqapp2.data.api.`in`.CalculateResult
import com.fenritro.emqapp2.data.api.`in`.CorridorRate
import com.fenritro.emqapp2.data.api.`in`.Customer
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail

/** Analytics events of the app. */
interface EventTracker {

    fun onDocTypeSelected(docType: String, payinCountry: String)

    fun trackLoginComplete()

    fun onTransferCancelled(transfer: Transfer, reason: String)

    /**
     * Shares its parameter names and types with the two-string logEvent overload, so only the
     * method name tells the two calls apart.
     */
    fun logApiError(apiName: String, msg: String)

    fun showCalculationFor(transferId: String, calculateResult: CalculateResult, sendMoneyModel: SendMoneyState)

    /**
     * Takes the same kind of from string as onScreenExited, and nothing here makes callers pair
     * the two calls.
     */
    fun onScreenEntered(from: String)

    fun onScreenExited(from: String)

    fun trackSendMoney(sendMoneyModel: SendMoneyState, index: Int)

    fun trackLimitChoice(action: String)

    fun track(from: String, index: Int, issueType: String)

    fun trackLogin(enabled: Boolean, bioIdentification: String)

    fun setUserId(id: String)

    fun onCustomerDetailsEntered(
        payinCountry: String,
        countryDialCode: String,
        nationality: String,
        channel: String,
        index: Int
    )

    fun bindCorridor(payinCountry: String, payoutCountry: String, index: Int, corridorRate: CorridorRate)

    fun onReset()

    /**
     * Overloaded with the two-string logEvent below, so the number of arguments in a call picks
     * which one runs.
     */
    fun logEvent(eventName: String)

    fun trackTransferDetail(transfer: Transfer)

    fun trackTransferResend(transfer: Transfer)

    fun onSendMoneyRetry(sendMoneyModel: SendMoneyState, index: Int)

    fun onSendMoneyPrepared(sendMoneyModel: SendMoneyState, index: Int)

    fun logEvent(apiName: String, msg: String)

    fun onTransfersLoaded(list: List<Transfer>)

    fun onCustomerDetailsSubmitted(payinCountry: String, countryDialCode: String, nationality: String, channel: String)

    fun onCodeEntered(code: String)

    /**
     * Takes a screen name, separate from the onScreenEntered and onScreenExited pair.
     */
    fun trackScreen(screenName: String)

    fun onCustomerLoaded(customer: Customer)

    fun onPayinCountrySelected(payinCountry: String)

    fun onPayinCountryChanged(payinCountry: String)

    fun onDocumentSelected(docDetail: DocDetail)
}
