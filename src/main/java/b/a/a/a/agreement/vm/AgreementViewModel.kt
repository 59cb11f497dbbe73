package b.a.a.a.agreement.vm

import android.app.Application
import l.s.a
import l.s.s_2

open class AgreementViewModel(application: Application) : a(application) {

    /**
     * Each holder is created on first access. The getters always return that same instance
     * afterwards.
     */
    private val titleLiveData: s_2<String> by lazy { s_2<String>() }
    private val messageLiveData: s_2<String> by lazy { s_2<String>() }
    private val agreedLiveData: s_2<Boolean> by lazy { s_2<Boolean>() }

    fun getAgreedLiveData(): s_2<Boolean> {
        return agreedLiveData
    }

    fun getMessageLiveData(): s_2<String> {
        return messageLiveData
    }

}
