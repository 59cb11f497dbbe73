/*
 * Turns incoming push messages into system notifications and starts background reloads whose
 * listener callbacks broadcast badge updates. onMessageReceived sends both the data payload and
 * the notification body through showNotification, which needs a non-empty "message" value, and
 * then calls loadTransactions and loadNotifications. The two reload methods read the customer code
 * from EmqApplication and pass listeners to ApiManager; only the badge callbacks and transaction
 * analytics act on the results. The shared counter in the companion gives each posted notification
 * its own id and PendingIntent request code.
 */
package com.fenritro.emqapp2.fcm

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import app.analytics.FirebaseEventLogger
import app.analytics.NoOpEventTracker
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.ErrorResponse
import com.fenritro.emqapp2.data.api.`in`.FullNotification
import com.fenritro.emqapp2.data.api.`in`.Transfer
import com.fenritro.emqapp2.data.api.listener.NotificationListListener
import com.fenritro.emqapp2.data.api.listener.TransactionListListener
import com.fenritro.emqapp2.ui.notification.NotificationEntryRouteService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber
import java.util.Collections

/**
 * The registered messaging service: a new token is sent by EmqFcmService, and each incoming message
 * posts a system notification, then reloads transactions and notifications so badge broadcasts
 * refresh.
 */
class EmqFirebaseMessageService : EmqFcmService() {
    /**
     * Looked up again on every showNotification call, so it stays null until the first
     * notification is posted.
     */
    var notificationManager: NotificationManager? = null

    companion object {
        /**
         * Held in the companion, so all service instances share it for the life of the process,
         * and it restarts at 100 after the process dies. Posting uses 100, then 101, and so on, so
         * new notifications never replace older ones.
         */
        var notificationId : Int = 100
    }

    @SuppressLint("ServiceCast")
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Timber.d("Message data payload: " + remoteMessage.data)
            // showNotification reads only the "message" and "item" keys, so a payload without
            // "message" posts nothing but still triggers both reloads.
            showNotification(remoteMessage.data)

            loadTransactions()

            loadNotifications()
        }

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            Timber.d("Message Notification Body: " + remoteMessage.notification!!.body!!)
            // The body is wrapped under the "message" key so it takes the same path as a data
            // payload. A message carrying both payloads runs both branches: two notifications and
            // two rounds of reloads.
            showNotification(Collections.singletonMap("message", remoteMessage.notification!!.body!!))

            loadTransactions()

            loadNotifications()

        }
    }

    private fun loadTransactions() {
        val customerId = EmqApplication.getInstance()!!.customerCode

        ApiManager.getInstance().getTransactionList(customerId!!, object : TransactionListListener {

            override fun onSuccess(dataList: List<Transfer>) {

                // Firebase Analytics is only used outside test mode.
                val firebaseEventLogger = if (EmqApplication.getInstance()!!.isInTest) NoOpEventTracker() else FirebaseEventLogger(  applicationContext)

                firebaseEventLogger.onTransfersLoaded(dataList)

            }

            override fun onLoading(isLoading: Boolean) {}

            override fun onNetworkError(errorMsg: String) {}

            override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {}

            override fun onBadgeUpdate(hasUpdate: Boolean) {
                // Receivers must match this action string and read the boolean from
                // "transaction_badge".
                applicationContext.sendBroadcast(Intent("BROADCAST_TRANSACTION").apply {
                    putExtra("transaction_badge", hasUpdate)
                })
            }
        })
    }

    private fun loadNotifications() {
        val customerId = EmqApplication.getInstance()!!.customerCode

        ApiManager.getInstance().getNotificationList(applicationContext, customerId!!, object : NotificationListListener {

            // The list itself is ignored here; only the unread count below is used.
            override fun onSuccess(dataList: List<FullNotification>) {}

            override fun onLoading(isLoading: Boolean) {}

            override fun onNetworkError(errorMsg: String) {}

            override fun onServerError(errorResponse: ErrorResponse, errorMsg: String) {}

            override fun onUnreadCountUpdate(countNewItems: Int) {
                // Receivers read the integer count from "notification_badge_count" under this
                // action.
                applicationContext.sendBroadcast(Intent("BROADCAST_NOTIFICATION").apply {
                    putExtra("notification_badge_count", countNewItems)
                })
            }
        })
    }

    private fun showNotification(data: MutableMap<String, String>) {

        // In test mode no notification is posted, but the caller still reloads.
        if (EmqApplication.getInstance() != null && EmqApplication.getInstance()!!.isInTest) return

        if (data.isEmpty()) return

        val context = applicationContext

        val message = data["message"]
        var item = data["item"]

        // item is only logged, so a missing value just becomes empty.
        if (item == null) item = ""
        val buildVersion = Build.VERSION.SDK_INT
        // A null or empty message stops here, before a builder or channel is touched.
        if (TextUtils.isEmpty(message)) return

        Timber.d("message $item")
        val builder: Notification.Builder
        builder = if (buildVersion >= Build.VERSION_CODES.O) {
            // From API 26 a channel id is required, and it must match the channel created below.
            Notification.Builder(applicationContext, "emq_app_channel_0")
        } else {
            Notification.Builder(applicationContext)
        }
        builder.setContentTitle(context.getString(R.string.app_name)).setStyle(Notification.BigTextStyle().bigText(message))
                .setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true)
                .setSmallIcon(R.drawable.emq_notify).setContentText(message).setPriority(Notification.PRIORITY_HIGH)
        val i = Intent(context, NotificationEntryRouteService::class.java)
        // Tapping starts NotificationEntryRouteService. Using the counter as the request code
        // keeps each one-shot PendingIntent separate, so later notifications do not reuse an
        // earlier intent.
        builder.setContentIntent(PendingIntent.getService(context, notificationId, i, PendingIntent.FLAG_ONE_SHOT))
        notificationManager = context.getSystemService(Service.NOTIFICATION_SERVICE) as NotificationManager
        if (buildVersion >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.drawer_item_notification)
            // Creating it on every call is harmless because reusing an existing channel id does
            // not make a duplicate. It has to exist before notify runs, or the notification is not
            // shown on API 26 and later.
            val notificationChannel = NotificationChannel("emq_app_channel_0", name, NotificationManager.IMPORTANCE_HIGH)
            notificationManager!!.createNotificationChannel(notificationChannel)
        }
        // The post-increment posts with the current id, so the next notification gets the
        // following number.
        notificationManager!!.notify(notificationId++, builder.build())
    }
}
