/*
 * Looks up the corridor rates stored under the fragment's destination type, partner and selected
 * currency. It sorts them by pay-in type and shows them in a chooser, whose pick goes to the
 * fragment's selection listener.
 */
package app.core.sendmoney;

import android.view.View;

import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.ui.sendmoney.RecipientChooseTransferMethodFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.utils.AppUtils;

/**
 * The pay-in field offers the corridor rates stored for the recipient account's method, partner
 * and the chosen currency.
 */
public final class RecipientCorridorClickListener implements View.OnClickListener {
    public final RecipientChooseTransferMethodFragment fragment;

    public RecipientCorridorClickListener(RecipientChooseTransferMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RecipientChooseTransferMethodFragment fragment = this.fragment;
        List list = fragment.corridorRateMapReversed.get(CorridorRate.getCorridorHashMapKey(fragment.destType, fragment.partner, fragment.selectedCurrency));
        // A key with no entry gives an empty list, so the size check below skips the dialog
        // instead of failing on null.
        if (list == null) {
            list = new ArrayList();
        }
        Collections.sort(list, CorridorRate.payinTypeComparator);
        // With no rates for this key the tap does nothing.
        if (list.size() > 0) {
            AppUtils.showCorridorRateDialog(fragment.getActivity(), list, 0, fragment.payinMethodType, "", fragment.destCountry, fragment.selectionListener);
        }
    }
}
