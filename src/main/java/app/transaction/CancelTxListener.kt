/*
 * Relays the callbacks of a cancel-transaction request into the LiveData fields of a
 * CancelTxViewModel with postValue, so they may arrive off the main thread; an error callback with
 * a null message posts nothing.
 */
package app.transaction

import com.fenritro.emqapp2.data.api.`in`.CancelTxResult
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.listener.DataListener

class CancelTxListener(val viewModel:CancelTxViewModel) : DataListener<CancelTxResult> {

  override fun onLoading(isLoading:Boolean) {
    viewModel?.loading?.postValue(isLoading)
  }

  override fun onNetworkError(errorMsg:String?) {
    errorMsg?.let {
      viewModel?.error?.postValue(it)
    }
  }

  override fun onServerError(errorResponse:ErrorResponse?, errorMsg:String?) {
    errorMsg?.let {
      viewModel?.error?.postValue(it)
    }
  }

  override fun onSuccess(result:CancelTxResult?) {
    viewModel?.cancelResult?.postValue(result)
  }

}
