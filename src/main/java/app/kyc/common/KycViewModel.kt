package app.kyc.common

import android.app.Application
import com.fenritro.emqapp2.data.api.`in`.Customer
import l.s.a
import l.s.s_2

class KycViewModel(application: Application) : a(application) {

    var customers = s_2<Customer>()
    val closeSignal = s_2<Unit>()
    val loadingState = s_2<Boolean>()
    /**
     * serverErrors and networkErrors are created only when first accessed.
     */
    val serverErrors by lazy { s_2<String>() }
    val networkErrors by lazy { s_2<String>() }
    val successSignal = s_2<Unit>()
}
