/*
 * Forwards each new non-empty messaging token to ApiManager with the customer code from
 * EmqApplication, and skips the upload while ApiManager or its api is unset.
 */
package com.fenritro.emqapp2.fcm

import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.google.firebase.messaging.FirebaseMessagingService
import timber.log.Timber

open class EmqFcmService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        if(token.isNotEmpty()) {
            // The customer code must be set by now, or the later !! throws.
            val customerId = EmqApplication.getInstance()!!.customerCode

            Timber.tag("TAG_FCM").d("customerId: $customerId token: $token")

            if(ApiManager.getInstance() != null && ApiManager.getInstance().api != null) {
                ApiManager.getInstance().updateNotificationToken(customerId!!, token)
            }

            Timber.d("Refreshed token: $token")
        }
    }
}
