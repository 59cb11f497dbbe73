/*
 * Item click handler that reads the string at the clicked position and reports it to the static
 * AppUtils.listener. A string containing PAYOUT_MAPKEY_INFIX is split into a method and a partner;
 * any other string goes as the method with an empty partner. The dialog is then dismissed.
 */
package app.core.sendmoney;

import timber.log.Timber;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import app.common.utils.AppUtils;
import com.fenritro.emqapp2.data.api.in.CorridorRate;

import java.util.List;

public final class PayoutMethodClickListener implements AdapterView.OnItemClickListener {
    public final List methods;
    public final Dialog dialog;

    public PayoutMethodClickListener(List list, Dialog dialog) {
        this.methods = list;
        this.dialog = dialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        List list = this.methods;
        Dialog dialog = this.dialog;
        Timber.d("position: " + i, new Object[0]);
        String str = (String) list.get(i);
        if (str.contains(CorridorRate.PAYOUT_MAPKEY_INFIX)) {
            // split treats the infix as a regular expression, and only the first two pieces are
            // used, so text after a second infix is dropped.
            String str2 = str.split(CorridorRate.PAYOUT_MAPKEY_INFIX)[0];
            String str3 = str.split(CorridorRate.PAYOUT_MAPKEY_INFIX)[1];
            AppUtils.listener.onMethodSelected(str2, str3);
        } else {
            AppUtils.listener.onMethodSelected(str, "");
        }
        dialog.dismiss();
    }
}
