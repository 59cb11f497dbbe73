/*
 * Forwards a click to the adapter's detailClickListener, which receives no information about what
 * was tapped.
 */
package app.recipient.info.listener;

import android.view.View;

import com.fenritro.emqapp2.ui.recipient2.info.RecipientInfoListRecycleViewAdapter;

public final class ListClickListener implements View.OnClickListener {

    public final RecipientInfoListRecycleViewAdapter adapter;

    public ListClickListener(RecipientInfoListRecycleViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.detailClickListener.onDetailClicked();
    }
}
