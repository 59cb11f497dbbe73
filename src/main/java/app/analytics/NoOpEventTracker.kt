/*
 * Implements EventTracker with an empty body for every method, so each call returns at once, reads
 * none of its arguments and keeps no state. An instance can be passed wherever an EventTracker is
 * required to turn tracking off without changing callers. Because nothing is stored, separate
 * instances behave the same.
 */
package app.analytics

import app.core.sendmoney.SendMoneyState
import com.fenritro.emqapp2.data.api.`in`.CalculateResult
import com.fenritro.emqapp2.data.api.`in`.CorridorRate
import com.fenritro.emqapp2.data.api.`in`.Customer
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail

/** Silent implementation that tracks nothing. */
class NoOpEventTracker : EventTracker {
    override fun onDocTypeSelected(docType: String, payinCountry: String) {}

    override fun trackLoginComplete() {}

    override fun onTransferCancelled(transfer: Transfer, reason: String) {}

    override fun logApiError(apiName: String, msg: String) {}

    /**
     * The calculation result and send-money state are not read, so passing them has no side
     * effects here.
     */
    override fun showCalculationFor(transferId: String, calculateResult: CalculateResult, sendMoneyModel: SendMoneyState) {}

    override fun onScreenEntered(from: String) {}

    override fun onScreenExited(from: String) {}

    override fun trackSendMoney(sendMoneyModel: SendMoneyState, index: Int) {}

    override fun trackLimitChoice(action: String) {}

    override fun track(from: String, index: Int, issueType: String) {}

    override fun trackLogin(enabled: Boolean, bioIdentification: String) {}

    override fun setUserId(id: String) {}

    /**
     * All five parameters, index included, are ignored.
     */
    override fun onCustomerDetailsEntered(
        payinCountry: String,
        countryDialCode: String,
        nationality: String,
        channel: String,
        index: Int
    ) {}

    override fun bindCorridor(payinCountry: String, payoutCountry: String, index: Int, corridorRate: CorridorRate) {}

    /**
     * With no state kept, there is nothing to reset.
     */
    override fun onReset() {}

    /**
     * Both logEvent overloads need an override here, since the interface declares the one-string
     * and two-string forms separately.
     */
    override fun logEvent(eventName: String) {}

    override fun trackTransferDetail(transfer: Transfer) {}

    override fun trackTransferResend(transfer: Transfer) {}

    override fun onSendMoneyRetry(sendMoneyModel: SendMoneyState, index: Int) {}

    override fun onSendMoneyPrepared(sendMoneyModel: SendMoneyState, index: Int) {}

    override fun logEvent(apiName: String, msg: String) {}

    /**
     * The list is never iterated, so an empty or very long list costs the same.
     */
    override fun onTransfersLoaded(list: List<Transfer>) {}

    override fun onCustomerDetailsSubmitted(payinCountry: String, countryDialCode: String, nationality: String, channel: String) {}

    override fun onCodeEntered(code: String) {}

    override fun trackScreen(screenName: String) {}

    override fun onCustomerLoaded(customer: Customer) {}

    override fun onPayinCountrySelected(payinCountry: String) {}

    override fun onPayinCountryChanged(payinCountry: String) {}

    override fun onDocumentSelected(docDetail: DocDetail) {}
}
