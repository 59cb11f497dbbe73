/*
 * Click handler that opens the payin choice for the country chooser. With no payout method chosen,
 * it lists the payin corridor map's keys in natural order. Otherwise it shows only the rates
 * stored for the chosen payout method, partner and currency, sorted by payin type, and shows
 * nothing when there are none. Both dialogs report back through the fragment's payinListener.
 */
package app.core.sendmoney;

import android.text.TextUtils;
import android.view.View;

import app.common.utils.AppUtils;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.ui.sendmoney.CountryChooserFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CountryChooserClickListener implements View.OnClickListener {
    public final CountryChooserFragment fragment;

    public CountryChooserClickListener(CountryChooserFragment countryChooserFragment) {
        this.fragment = countryChooserFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CountryChooserFragment countryChooserFragment = this.fragment;
        if (TextUtils.isEmpty(countryChooserFragment.payoutMethod)) {
            // The keys are copied into a new list, so sorting leaves the map untouched.
            ArrayList arrayList = new ArrayList(countryChooserFragment.payinCorridorMap.keySet());
            Collections.sort(arrayList);
            AppUtils.showStringListDialog(countryChooserFragment.getActivity(), arrayList, countryChooserFragment.payinMethod, "", countryChooserFragment.destCountryCode, countryChooserFragment.payinListener);
            return;
        }
        List list = countryChooserFragment.payoutCorridorMap.get(CorridorRate.getCorridorHashMapKey(countryChooserFragment.payoutMethod, countryChooserFragment.payoutPartner, countryChooserFragment.destCurrency));
        if (list == null) {
            list = new ArrayList();
        }
        // Sorting is done in place, so the list kept in payoutCorridorMap is reordered too.
        Collections.sort(list, CorridorRate.payinTypeComparator);
        if (list.size() > 0) {
            AppUtils.showCorridorRateDialog(countryChooserFragment.getActivity(), list, 0, countryChooserFragment.payinMethod, "", countryChooserFragment.destCountryCode, countryChooserFragment.payinListener);
        }
    }
}
