package app.refund.form

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.util.RawResourceUtil
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.RefundCheck
import com.fenritro.emqapp2.data.api.`in`.RefundRetryAction
import com.fenritro.emqapp2.data.api.`in`.SFAddressModel

/**
 * LiveData fields are fed by the request listeners through postValue.
 */
class RefundViewModel2(application: Application) : AndroidViewModel(application) {
    
    val documentId = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val workflowId = MutableLiveData<String>()
    val addresses = MutableLiveData<List<SFAddressModel>>()
    val failOverWorkflowId = MutableLiveData<String>()
    /**
     * Replaced by a fresh copy each time addresses load or fall back.
     */
    var selectedAddresses = ArrayList<SFAddressModel>()
    
    
    // Reads the address list bundled as a raw resource
    fun loadSfAddresses(): List<SFAddressModel> {
        // The TypeToken gives Gson the full List<SFAddressModel> type.
        val type = SfAddressListType().getType()
        
        return RawResourceUtil.readRawJsonType(getApplication<Application>(), R.raw.sf_address, type) as List<SFAddressModel>
    }

    /**
     * Action 0 submits a new check with the customer code, and 1 uploads for an existing workflow.
     * Any other value does nothing.
     */
    fun submitRefundCheck2(action: Int, workFlowId: String, refundCheck: RefundCheck) {
        when (action) {
            0 -> {
                val customerCode = EmqApplication.getInstance()!!.customerCode
                ApiManager.getInstance().submitRefundCheck(customerCode, workFlowId, refundCheck,
                    SubmitRefundListener(this))
            }
            1 -> {
                // The workflow id goes to the listener, which posts it back once the upload
                // succeeds.
                ApiManager.getInstance().uploadRefundCheck(workFlowId, refundCheck,
                    UploadRefundListener(this, workFlowId))
            }
        }
    }

    /**
     * Sends the retry action for the workflow; the new workflow id arrives in failOverWorkflowId.
     */
    fun uploadRefundRetryAction(workFlowId: String, action: String) {
        ApiManager.getInstance().uploadRefundRetryAction(workFlowId, RefundRetryAction(action),
            FailOverListener(this))
    }
}
