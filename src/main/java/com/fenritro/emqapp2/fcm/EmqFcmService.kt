package com.fenritro.emqapp2.fcm

import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.google.firebase.messaging.FirebaseMessagingService
import y.a.a

class EmqFcmService : FirebaseMessagingService() {

    override fun g(token: String) {
        // Empty tokens are skipped, so nothing is logged or sent.
        if(token.isNotEmpty()) {
            val customerId = EmqApplication.getInstance()!!.customerCode

            a.c("TAG_FCM").a("customerId: $customerId token: $token")

            // The token is sent only when the manager and its api both exist; otherwise it is just
            // logged.
            if(ApiManager.getInstance() != null && ApiManager.getInstance().api != null) {
                ApiManager.getInstance().updateNotificationToken(customerId!!, token)
            }

            a.c.a("Refreshed token: $token")
        }
    }
}
