/*
 * Holds the LiveData streams a KYC screen observes: customer data, loading state, server and
 * network errors, and one-shot close and success signals. ViewModelDataListener posts into most of
 * them.
 */
package app.kyc.common

import android.app.Application
import com.fenritro.emqapp2.data.api.`in`.Customer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class KycViewModel(application: Application) : AndroidViewModel(application) {

    var customers = MutableLiveData<Customer>()
    val closeSignal = MutableLiveData<Unit>()
    val loadingState = MutableLiveData<Boolean>()
    /**
     * The two error streams are created lazily, on first access.
     */
    val serverErrors by lazy { MutableLiveData<String>() }
    val networkErrors by lazy { MutableLiveData<String>() }
    val successSignal = MutableLiveData<Unit>()
}
