/*
 * Binds the recycler view, the swipe-refresh layout, the empty-state text and the arrow image of
 * RecipientListFragment's layout to the fragment's fields. Each view is required, so a missing id
 * or a view of another type makes the lookup raise an error that names the field. unbind releases
 * nothing, so the fields stay set.
 */
package com.fenritro.emqapp2.ui.recipient2.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;

public class RecipientListFragment_ViewBinding implements Unbinder {
    public RecipientListFragment_ViewBinding(RecipientListFragment target, View source) {
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_view, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.noItemTv = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view_tv_no_item, "field 'noItemTv'"), R.id.recycler_view_tv_no_item, "field 'noItemTv'", TextView.class);
        target.emptyArrow = Utils.castView(Utils.findRequiredView(source, R.id.empty_arrow, "field 'emptyArrow'"), R.id.empty_arrow, "field 'emptyArrow'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
