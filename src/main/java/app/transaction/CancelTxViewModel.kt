/*
 * Holds observable cancel-request state (a result, a loading flag and an error message) that
 * CancelTxListener fills with postValue.
 */
package app.transaction

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenritro.emqapp2.data.api.`in`.CancelTxResult

class CancelTxViewModel(application:Application) : AndroidViewModel(application) {

  var cancelResult = MutableLiveData<CancelTxResult>()
  var loading = MutableLiveData<Boolean>()
  var error = MutableLiveData<String>()

}
