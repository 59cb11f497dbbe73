/*
 * Supplies a deferred Observable that, on each call, reads every stored TermsEntity row and emits
 * that whole list once.
 */
package app.notification

import app.common.utils.TermsEntity
import com.fenritro.emqapp2.arch.room.EmqDatabase
import rx.Observable
import rx.functions.Func0

object FetchNotificationsCallable :Func0<Observable<List<TermsEntity>?>>{
    override fun call(): Observable<List<TermsEntity>?> {
            val notificationList = EmqDatabase.getInstance().dao().all
            return Observable.just(notificationList)
    }

}
