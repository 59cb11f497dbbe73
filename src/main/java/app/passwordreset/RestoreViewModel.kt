/*
 * Holds LiveData for a restore result, the loading state and error messages. It only declares
 * them, and the two error holders are created on first access.
 */
package app.passwordreset

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenritro.emqapp2.data.api.`in`.RestoreResult

class RestoreViewModel(application: Application) : AndroidViewModel(application) {

    var restoreResult = MutableLiveData<RestoreResult>()
    val loading = MutableLiveData<Boolean>()
    val serverErrorData by lazy { MutableLiveData<String>() }
    val networkErrorData by lazy { MutableLiveData<String>() }
}
