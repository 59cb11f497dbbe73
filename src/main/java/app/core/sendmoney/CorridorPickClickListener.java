package app.core.sendmoney;

import android.text.TextUtils;
import android.view.View;

import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.ui.sendmoney.CountryChooserFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.utils.AppUtils;

public final class CorridorPickClickListener implements View.OnClickListener {
    public final CountryChooserFragment fragment;

    public CorridorPickClickListener(final CountryChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(final View view) {
        CountryChooserFragment fragment = this.fragment;
        // With no pay-in method chosen, shows the payout method keys in natural String order;
        // otherwise shows the payout rates stored for that pay-in method.
        if (TextUtils.isEmpty(fragment.payinMethod)) {
            ArrayList list = new ArrayList<>(fragment.payoutCorridorMap.keySet());
            Collections.sort(list);
            AppUtils.showStringListDialog(fragment.getActivity(), list, fragment.payoutMethod, fragment.payoutPartner,
                    fragment.destCountryCode, fragment.payoutListener);
        } else {
            // A missing entry becomes an empty list, and then nothing is shown.
            List list = fragment.payinCorridorMap.get(fragment.payinMethod) == null
                    ? new ArrayList<>() : fragment.payinCorridorMap.get(fragment.payinMethod);
            // Sorts the list stored in payinCorridorMap in place, so the map keeps this order.
            Collections.sort(list, CorridorRate.payoutTypeComparator);
            if (list.size() > 0) {
                AppUtils.showCorridorRateDialog(fragment.getActivity(), list, 1, fragment.payoutMethod,
                        fragment.payoutPartner, fragment.destCountryCode, fragment.payoutListener);
            }
        }
    }
}
