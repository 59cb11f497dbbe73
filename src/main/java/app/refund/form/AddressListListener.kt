/*
 * Receives the result of an address-list request and fills the view model's selectedAddresses and
 * addresses. The server's list is used on success, and the list read from the bundled raw resource
 * is used on a server or network error. Loading changes are ignored.
 */
package app.refund.form

import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.SFAddressModel
import com.fenritro.emqapp2.data.api.listener.DataListener
import java.util.ArrayList

internal class AddressListListener(private val viewModel: RefundViewModel2): DataListener<Any?> {
    override fun onLoading(loading: Boolean) {
    }
    
    override fun onSuccess(model: Any?) {
        model as List<SFAddressModel>?
        
        viewModel.run { 
            // This is a separate copy, so later edits to selectedAddresses leave the posted list
            // unchanged.
            selectedAddresses = ArrayList(model!!)
            addresses.postValue(model) 
        }
    }
    
    // On failure the bundled address list is used instead
    override fun onServerError(error: ErrorResponse?, errorMessage: String?) {
        viewModel.run {
            selectedAddresses = ArrayList(viewModel.loadSfAddresses())
            addresses.postValue(viewModel.loadSfAddresses())
        }
    }
    
    override fun onNetworkError(errorMessage: String?) {
        viewModel.run {
            selectedAddresses = ArrayList(viewModel.loadSfAddresses())
            addresses.postValue(viewModel.loadSfAddresses())
        }
    }
}
