/*
 * Deferred step that passes a freshly fetched recipient list to the application for saving. It
 * then sorts that same list in place by name and wraps it in an Observable that emits it once.
 */
package app.recipient.list;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.recipient2.list.RecipientListFragment;

import java.util.Collections;
import java.util.List;

import rx.functions.Func0;

import rx.Observable;

public final class RecipientListCallable implements Func0 {
    public final RecipientListFragment fragment;
    public final List recipients;

    public RecipientListCallable(RecipientListFragment recipientListFragment, List list) {
        this.fragment = recipientListFragment;
        this.recipients = list;
    }

    @Override
    public final Object call() {
        List list = this.recipients;
        EmqApplication.instance.saveRecipients(list);
        // Sorting runs after saving and works in place, so the caller's list object is reordered
        // too.
        Collections.sort(list, RecipientNameComparator.INSTANCE);
        return Observable.just(list);
    }
}
