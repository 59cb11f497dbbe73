/*
 * Item click handler for a rate list dialog. It reports the CorridorRate at the clicked position
 * to AppUtils.listener and then reports a method. Type 0 sends the rate's source type with an
 * empty partner; any other type sends its destination type and partner. The dialog is then
 * dismissed.
 */
package app.core.sendmoney;

import timber.log.Timber;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.common.utils.AppUtils;
import com.fenritro.emqapp2.data.api.in.CorridorRate;

import java.util.List;

public final class RateSelectListener implements AdapterView.OnItemClickListener {
    public final List rates;
    public final int type;
    public final Dialog dialog;

    public RateSelectListener(List list, int i, Dialog dialog) {
        this.rates = list;
        this.type = i;
        this.dialog = dialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        List list = this.rates;
        int i2 = this.type;
        Dialog dialog = this.dialog;
        Timber.d("position: " + i, new Object[0]);
        // onRateSelected is always called before onMethodSelected for the same rate.
        AppUtils.listener.onRateSelected((CorridorRate) list.get(i));
        if (i2 == 0) {
            AppUtils.listener.onMethodSelected(((CorridorRate) list.get(i)).getSource().getType(), "");
        } else {
            AppUtils.listener.onMethodSelected(((CorridorRate) list.get(i)).getDest().getType(), ((CorridorRate) list.get(i)).getDest().getPartner());
        }
        dialog.dismiss();
    }
}
