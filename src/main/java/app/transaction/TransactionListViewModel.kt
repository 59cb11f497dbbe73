package app.transaction

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenritro.emqapp2.data.api.`in`.Transfer

/**
 * Holds the transfers, refunds, reminders and loading state of the transaction list as LiveData.
 */
class TransactionListViewModel(application: Application) : AndroidViewModel(application) {

    /** All transfers loaded from the API; used to find the transfer of a refund. */
    var transfers: List<Transfer>? = null

    /** Transfers of type payout or resend. */
    val transferList = MutableLiveData<List<Transfer>>()

    /** Refunds that are not open. */
    val refundHolders = MutableLiveData<ArrayList<RefundHolder>>()

    /** Reminder items, latest first. */
    val reminderItems = MutableLiveData<ArrayList<ReminderHolder>>()

    /** Posted with true when a request has finished, successfully or not. */
    val finished = MutableLiveData<Boolean>()

    /** Error message of a failed request. */
    val errorMessage = MutableLiveData<String?>()

    /** Badge visibility reported by the transaction list request. */
    val badgeVisible = MutableLiveData<Boolean>()

    /** Loading state of the running request. */
    var loading = MutableLiveData<Boolean>()
}
