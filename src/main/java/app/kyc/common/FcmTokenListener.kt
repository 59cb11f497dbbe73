/*
 * Handles the result of a Firebase instance ID request. On failure it only logs. On success it
 * saves a non-empty token to shared preferences, then sends it with the customer code to the
 * server through ApiManager.
 */
package app.kyc.common

import app.util.SharePrefsUtil
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.ui.tabview.TabViewActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult
import timber.log.Timber as Logger

class FcmTokenListener<TResult>(val activity: TabViewActivity) : OnCompleteListener<InstanceIdResult> {
    override fun onComplete(task: Task<InstanceIdResult>) {
        if (!task.isSuccessful) {
            Logger.e(task.exception, "getInstanceId failed")
            return
        }

        // Get new Instance ID token
        val token = task.result?.token
        Logger.d("Fcm Token: ".plus(token))
        if (!token.isNullOrEmpty()) {
            val sharePrefsUtil = SharePrefsUtil.getInstance(activity.applicationContext)
            sharePrefsUtil.gcmToken = token
        }
        // Throws if the result or its token is null; an empty token passes and is still sent
        // below.
        val fcmToken = token!!

        val customerId = EmqApplication.getInstance()!!.customerCode
        Logger.tag("TAG_FCM").d("customerId: $customerId token: $fcmToken")
        // The update is skipped when there is no ApiManager instance or its api is null.
        if (ApiManager.getInstance() != null && ApiManager.getInstance().api != null) {
            ApiManager.getInstance().updateNotificationToken(customerId, fcmToken)
        }
    }
}
