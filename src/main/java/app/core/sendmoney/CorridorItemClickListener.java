/*
 * Item click handler for a list dialog: it refreshes the adapter, passes the string at the clicked
 * position to the selection callback as the method with an empty partner, and dismisses the
 * dialog.
 */
package app.core.sendmoney;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.List;

public final class CorridorItemClickListener implements AdapterView.OnItemClickListener {
    public final PayoutMethodAdapter adapter;
    public final RateSelectionCallback listener;
    public final List items;
    public final Dialog dialog;

    public CorridorItemClickListener(PayoutMethodAdapter stringListAdapter, RateSelectionCallback stringSelectListener, List list, Dialog dialog) {
        this.adapter = stringListAdapter;
        this.listener = stringSelectListener;
        this.items = list;
        this.dialog = dialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        ArrayAdapter arrayAdapter = this.adapter;
        RateSelectionCallback stringSelectListener = this.listener;
        List list = this.items;
        Dialog dialog = this.dialog;
        arrayAdapter.notifyDataSetChanged();
        // The position indexes items, so items must match the adapter's order.
        String str = (String) list.get(i);
        // The partner is always empty here; the string is passed whole, with no splitting on the
        // payout map-key infix.
        stringSelectListener.onMethodSelected(str, "");
        dialog.dismiss();
    }
}
