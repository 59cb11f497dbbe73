/*
 * Applies each emitted recipient list to the fragment. An empty list swaps the list view for an
 * empty hint and arrow. A non-empty one is diffed against the adapter's current rows so only
 * changed rows update, then becomes the adapter's data. The scroll position is saved before the
 * update and restored after it.
 */
package app.recipient.list;

import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.recipient2.list.RecipientListAdapter;
import com.fenritro.emqapp2.ui.recipient2.list.RecipientListFragment;

import java.util.List;

import rx.Subscriber;

public class RecipientListObserver extends Subscriber<List> {
    public final RecipientListFragment fragment;

    public RecipientListObserver(RecipientListFragment recipientListFragment) {
        this.fragment = recipientListFragment;
    }

    @Override
    public void onError(Throwable th) {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(List list) {
        if (list.isEmpty()) {
            this.fragment.noItemTv.setVisibility(View.VISIBLE);
            this.fragment.noItemTv.setText(R.string.recipient_list_empty_hint);
            this.fragment.recyclerView.setVisibility(View.INVISIBLE);
            this.fragment.emptyArrow.setVisibility(View.VISIBLE);
        } else {
            this.fragment.noItemTv.setVisibility(View.GONE);
            this.fragment.recyclerView.setVisibility(View.VISIBLE);
            this.fragment.emptyArrow.setVisibility(View.GONE);
            Parcelable parcelable = this.fragment.recyclerView.getLayoutManager().onSaveInstanceState();
            RecipientListFragment fragment = this.fragment;
            fragment.savedRecyclerState = parcelable;

            final RecipientListAdapter adapter = fragment.adapter;
            // The diff must run against the adapter's old rows before they are replaced; passing
            // true detects moves, so re-sorted recipients show as moves.
            DiffUtil.DiffResult rdif = DiffUtil.calculateDiff(new RecipientDiffCallback(adapter.recipients, list), true);
            rdif.dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
            // The adapter's list is refilled in place after dispatch, so the adapter keeps the
            // same list object.
            adapter.recipients.clear();
            adapter.recipients.addAll(list);
            // Restoring the state saved above keeps the user's scroll position after rows are
            // inserted or removed.
            fragment.recyclerView.getLayoutManager().onRestoreInstanceState(fragment.savedRecyclerState);
        }
    }
}
