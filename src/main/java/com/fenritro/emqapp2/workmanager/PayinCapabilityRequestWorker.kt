/*
 * Queries ApiManager for the payin capability of customerCode in each country of payinCountryList,
 * one request at a time. If any country reports capable, it sets FirebaseManager's
 * isPassKycReviewing flag. Each listener-based request is wrapped in suspendCoroutine, so doWork
 * suspends until that listener answers before it starts the next request.
 */
package com.fenritro.emqapp2.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.PayinCapability
import com.fenritro.emqapp2.data.api.listener.DataListener
import com.fenritro.emqapp2.firebase.FirebaseManager
import kotlinx.coroutines.coroutineScope
import timber.log.Timber
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class PayinCapabilityRequestWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork() = coroutineScope {
        // When the application instance is null, the queries are skipped and the worker still
        // reports success.
        EmqApplication.instance?.apply {
            (payinCountryList.indices).map { index ->
                suspendCoroutine <PayinCapability> { cont: Continuation<PayinCapability> ->
                    ApiManager.getInstance()
                        .getPayinCapability(customerCode, payinCountryList[index].code.toUpperCase(), object : DataListener<PayinCapability> {
                            // The loading state is ignored.
                            override fun onLoading(loading: Boolean) {}

                            override fun onServerError(error: ErrorResponse?, errorMessage: String?) {
                                // Server and network errors resume with an exception, which ends
                                // the map and propagates out of doWork.
                                cont.resumeWithException(Exception(""))
                            }

                            override fun onNetworkError(errorMessage: String?) {
                                cont.resumeWithException(Exception(""))
                            }

                            override fun onSuccess(obj: PayinCapability?) {
                                val response = obj
                                cont.resume(response!!)
                            }
                        })
                }
            }.filter { it.status == "capable" }.joinToString { it.country }.let {
                Timber.d("PayinCapability with capable list : ${it}")
                // Capable countries are joined with the default ", " separator, so an empty string
                // means that no country was capable.
                if (it.isNotEmpty()) {
                    FirebaseManager.instance.isPassKycReviewing = true
                    Timber.d("send GA PassKycReviewing event")
                }
            }
        }

        Result.success()
    }
}
