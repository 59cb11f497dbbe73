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
        // With no country chosen, shows the country picker with names in natural String order;
        // otherwise shows the payout types for that country.
        if (TextUtils.isEmpty(fragment.selectedCountry)) {
            ArrayList list = new ArrayList<>(fragment.countryMap.keySet());
            Collections.sort(list);
            AppUtils.showCountryPicker(fragment.getActivity(), list, fragment.countryField, fragment.payoutField,
                    fragment.pickerData, fragment.pickerListener);
        } else {
            // A missing entry becomes an empty list, and then nothing is shown.
            List list = fragment.corridorMap.get(fragment.selectedCountry) == null
                    ? new ArrayList<>() : fragment.corridorMap.get(fragment.selectedCountry);
            // Sorts the list stored in corridorMap in place, so the map keeps this order.
            Collections.sort(list, CorridorRate.payoutTypeComparator);
            if (list.size() > 0) {
                AppUtils.showPayoutTypePicker(fragment.getActivity(), list, 1, fragment.countryField,
                        fragment.payoutField, fragment.pickerData, fragment.pickerListener);
            }
        }
    }
}
