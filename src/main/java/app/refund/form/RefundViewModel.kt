/*
 * Holds the refund screen's LiveData: the loading flag, error messages and the combined
 * refund-and-transfer result. The two chained listeners fill them through postValue, so they can
 * report from any thread.
 */
package app.refund.form

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.RefundDetail
import com.fenritro.emqapp2.data.api.`in`.Transfer

class RefundViewModel(application: Application) : AndroidViewModel(application) {
    val loading = MutableLiveData<Boolean>()
    val networkError by lazy { MutableLiveData<String>() }
    val serverError by lazy { MutableLiveData<String>() }

    val transferResult = MutableLiveData<Pair<RefundDetail, Transfer>>()

    val userCode: String
    init {
        // Falls back to an empty code when the application instance is null; this code is sent
        // with the transaction detail request.
        userCode = EmqApplication.getInstance()?.customerCode ?: ""
    }

    /**
     * Loads the refund, then its transfer; the pair arrives in transferResult.
     */
    fun fetchRefundDetail(workflowId: String) {
        ApiManager.getInstance().getRefundDetail("", workflowId, RefundDetailListener(this))
    }
}
