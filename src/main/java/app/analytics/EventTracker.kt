package app.analytics

import app.core.sendmoney.SendMoneyState
import com.fenritro.emqapp2.data.api.`in`.CalculateResult
import com.fenritro.emqapp2.data.api.`in`.CorridorRate
import com.fenritro.emqapp2.data.api.`in`.Customer
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail

/** Analytics events of the app. */
interface EventTracker {

    fun documentTypeSelected(docType: String, payinCountry: String)

    fun flowStarted()

    fun transferCancelled(transfer: Transfer, reason: String)

    fun apiError(apiName: String, msg: String)

    fun transferCreated(transferId: String, calculateResult: CalculateResult, sendMoneyModel: SendMoneyState)

    fun screenEntered(from: String)

    fun screenExited(from: String)

    fun sendMoneyStarted(sendMoneyModel: SendMoneyState, index: Int)

    fun actionPerformed(action: String)

    fun issueReported(from: String, index: Int, issueType: String)

    fun bioIdentificationSet(enabled: Boolean, bioIdentification: String)

    fun itemSelected(id: String)

    fun customerDetailsEntered(
        payinCountry: String,
        countryDialCode: String,
        nationality: String,
        channel: String,
        index: Int
    )

    fun corridorSelected(payinCountry: String, payoutCountry: String, index: Int, corridorRate: CorridorRate)

    fun flowFinished()

    /**
     * Takes only an event name, for events that have no dedicated method here.
     */
    fun logEvent(eventName: String)

    fun transferViewed(transfer: Transfer)

    fun transferConfirmed(transfer: Transfer)

    fun sendMoneyReviewed(sendMoneyModel: SendMoneyState, index: Int)

    fun sendMoneyConfirmed(sendMoneyModel: SendMoneyState, index: Int)

    fun apiMessage(apiName: String, msg: String)

    fun transfersLoaded(list: List<Transfer>)

    fun customerDetailsSubmitted(payinCountry: String, countryDialCode: String, nationality: String, channel: String)

    fun codeEntered(code: String)

    /**
     * Takes a screen name, separate from the screenEntered and screenExited pair.
     */
    fun logScreenView(screenName: String)

    fun customerLoaded(customer: Customer)

    fun payinCountrySelected(payinCountry: String)

    fun payinCountryChanged(payinCountry: String)

    fun documentSelected(docDetail: DocDetail)
}
