/*
 * Records incoming notifications in the local database and reports how many are unread. A row
 * marked unread is inserted for each notification whose id has none yet. Existing rows are left
 * alone, so a notification already read stays read. The subscriber then gets one value and
 * completes.
 */
package app.api.callback;

import app.common.utils.TermsEntity;

import com.fenritro.emqapp2.arch.room.EmqDatabase;
import com.fenritro.emqapp2.data.api.in.FullNotification;

import java.util.List;

import rx.Observer;
import rx.functions.Action2;

import timber.log.Timber;

public final class SaveNotificationsAction implements Action2<Object, Observer<? super Integer>> {
  public final List<FullNotification> notifications;

  public SaveNotificationsAction(List<FullNotification> notifications) {
    this.notifications = notifications;
  }

  @Override
  public void call(Object count, Observer<? super Integer> subscriber) {
    for (int i = 0; i < notifications.size(); i++) {
      FullNotification notification = notifications.get(i);
      TermsEntity entity;
      if ((entity = EmqDatabase.getInstance()
          .dao()
          .findById(notification.id)) == null) {
        entity = new TermsEntity(notification.id, false);
        EmqDatabase.getInstance()
            .dao()
            .insert(entity);
      }
    }
    // The count covers every unread row in the table, not just this batch. For example, 3 new
    // notifications plus 2 older unread ones emit 5.
    int count2 = EmqDatabase.getInstance().dao().count2();
    Timber.d("saveNotificationToDb: count: " + count, new Object[0]);
    subscriber.onNext(count2);
    subscriber.onCompleted();
  }
}
