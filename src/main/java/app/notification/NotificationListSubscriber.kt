/*
 * Takes the stored entries read by FetchNotificationsCallable and gives the adapter the held
 * server notifications plus each entry's accepted flag keyed by id.
 */
package app.notification

import app.common.utils.TermsEntity
import com.fenritro.emqapp2.data.api.`in`.FullNotification
import rx.Subscriber

class NotificationListSubscriber(private val fragment: NotificationListFragment, private val notifications: List<FullNotification>) : Subscriber<List<TermsEntity>?>() {
    override fun onNext(p0: List<TermsEntity>?) {
        fragment.adapter!!.setNotifications(notifications, fragment.toHashMap(p0!!))
    }

    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
    }
}
