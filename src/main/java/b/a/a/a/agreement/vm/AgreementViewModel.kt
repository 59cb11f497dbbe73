package b.a.a.a.agreement.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

open class AgreementViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each holder is created on first access, and the same instance is returned afterwards.
     */
    private val titleLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val messageLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val agreedLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

}
