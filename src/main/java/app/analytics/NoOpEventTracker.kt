package app.analytics

import app.core.sendmoney.SendMoneyState
import com.fenritro.emqapp2.data.api.`in`.CalculateResult
import com.fenritro.emqapp2.data.api.`in`.CorridorRate
import com.fenritro.emqapp2.data.api.`in`.Customer
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail

/** Silent implementation that tracks nothing. */
class NoOpEventTracker : EventTracker {
    /**
     * Every method has an empty body, so this can be passed wherever an EventTracker is required
     * and nothing is recorded.
     */
    override fun documentTypeSelected(docType: String, payinCountry: String) {}

    override fun flowStarted() {}

    override fun transferCancelled(transfer: Transfer, reason: String) {}

    override fun apiError(apiName: String, msg: String) {}

    override fun transferCreated(transferId: String, calculateResult: CalculateResult, sendMoneyModel: SendMoneyState) {}

    override fun screenEntered(from: String) {}

    override fun screenExited(from: String) {}

    override fun sendMoneyStarted(sendMoneyModel: SendMoneyState, index: Int) {}

    override fun actionPerformed(action: String) {}

    override fun issueReported(from: String, index: Int, issueType: String) {}

    override fun bioIdentificationSet(enabled: Boolean, bioIdentification: String) {}

    override fun itemSelected(id: String) {}

    override fun customerDetailsEntered(
        payinCountry: String,
        countryDialCode: String,
        nationality: String,
        channel: String,
        index: Int
    ) {}

    override fun corridorSelected(payinCountry: String, payoutCountry: String, index: Int, corridorRate: CorridorRate) {}

    override fun flowFinished() {}

    override fun logEvent(eventName: String) {}

    override fun transferViewed(transfer: Transfer) {}

    override fun transferConfirmed(transfer: Transfer) {}

    override fun sendMoneyReviewed(sendMoneyModel: SendMoneyState, index: Int) {}

    override fun sendMoneyConfirmed(sendMoneyModel: SendMoneyState, index: Int) {}

    override fun apiMessage(apiName: String, msg: String) {}

    override fun transfersLoaded(list: List<Transfer>) {}

    override fun customerDetailsSubmitted(payinCountry: String, countryDialCode: String, nationality: String, channel: String) {}

    override fun codeEntered(code: String) {}

    override fun logScreenView(screenName: String) {}

    override fun customerLoaded(customer: Customer) {}

    override fun payinCountrySelected(payinCountry: String) {}

    override fun payinCountryChanged(payinCountry: String) {}

    override fun documentSelected(docDetail: DocDetail) {}
}
