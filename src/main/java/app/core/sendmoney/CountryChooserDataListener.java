/*
 * Receives the corridor-rate response for the country chooser. onLoading forwards to applyLoading,
 * and both error callbacks show the error layout while hiding the flipper and the rate text.
 * onSuccess stores the rates and groups destination currencies by country. It then builds one item
 * per payout country and currency, installs a three-column grid adapter, restores any previous
 * corridor and finally hides the error layout again.
 */
package app.core.sendmoney;

import android.view.View;
import androidx.recyclerview.widget.GridLayoutManager;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.ui.sendmoney.CountryChooserFragment;
import com.fenritro.emqapp2.ui.sendmoney.adapter.CountryListRecycleViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class CountryChooserDataListener implements DataListener {
    public final CountryChooserFragment fragment;

    public CountryChooserDataListener(CountryChooserFragment countryChooserFragment) {
        this.fragment = countryChooserFragment;
    }

    @Override // com.fenritro.emqapp2.data.api.listener.DataListener
    public void onLoading(boolean z) {
        this.fragment.applyLoading(z);
    }

    @Override // com.fenritro.emqapp2.data.api.listener.DataListener
    public void onNetworkError(String str) {
        CountryChooserFragment countryChooserFragment = this.fragment;
        countryChooserFragment.errorFieldLayout.setVisibility(View.VISIBLE);
        countryChooserFragment.viewFlipper.setVisibility(View.GONE);
        countryChooserFragment.rateTv.setVisibility(View.GONE);
    }

    @Override // com.fenritro.emqapp2.data.api.listener.DataListener
    public void onServerError(ErrorResponse errorResponse, String str) {
        CountryChooserFragment countryChooserFragment = this.fragment;
        countryChooserFragment.errorFieldLayout.setVisibility(View.VISIBLE);
        countryChooserFragment.viewFlipper.setVisibility(View.GONE);
        countryChooserFragment.rateTv.setVisibility(View.GONE);
    }

    @Override // com.fenritro.emqapp2.data.api.listener.DataListener
    public void onSuccess(Object obj) {
        // obj must be a List of CorridorRate; anything else throws ClassCastException here.
        List<CorridorRate> list = (List) obj;
        CountryChooserFragment countryChooserFragment = this.fragment;
        countryChooserFragment.allRates = list;
        // Maps each destination country to its set of currencies. The set drops repeats, so rates
        // (PH, PHP), (PH, PHP) and (PH, USD) give PH with {PHP, USD}.
        HashMap hashMap = new HashMap();
        for (CorridorRate corridorRate : countryChooserFragment.allRates) {
            String country = corridorRate.getDest().getCountry();
            String currency = corridorRate.getDest().getCurrency();
            if (!hashMap.containsKey(country)) {
                HashSet hashSet = new HashSet();
                hashSet.add(currency);
                hashMap.put(country, hashSet);
            } else {
                HashSet hashSet2 = (HashSet) hashMap.get(country);
                hashSet2.add(currency);
                hashMap.put(country, hashSet2);
            }
        }
        ArrayList arrayList = new ArrayList();
        // Countries come in the order of the basic data's payout countries, and countries with no
        // rate are skipped. Currencies within one country follow HashSet iteration, which has no
        // defined order. The lookup uses Country.code, so it must match the rate's destination
        // country exactly, case included.
        for (Country country2 : EmqApplication.instance.getBasicData().getPayoutCountries()) {
            HashSet hashSet3 = (HashSet) hashMap.get(country2.code);
            if (hashSet3 != null) {
                Iterator it = hashSet3.iterator();
                while (it.hasNext()) {
                    arrayList.add(new PayoutCountryItem(country2, ((String) it.next()).toUpperCase()));
                }
            }
        }
        CountryChooserFragment.rebuildMatchingRates(countryChooserFragment);
        countryChooserFragment.countryAdapter = new CountryListRecycleViewAdapter(countryChooserFragment.getActivity(), arrayList);
        countryChooserFragment.countryAdapter.listener = countryChooserFragment.itemListener;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(countryChooserFragment.getContext(), 3);
        countryChooserFragment.mRecyclerView.setLayoutManager(gridLayoutManager);
        countryChooserFragment.mRecyclerView.setAdapter(countryChooserFragment.countryAdapter);
        // When a previous corridor is stored, it is applied and the flipper switches to its second
        // child.
        CorridorRate c = countryChooserFragment.session.getPrevCorridor();
        if (c != null) {
            CountryChooserFragment.applyRateSelection(countryChooserFragment, c);
            countryChooserFragment.viewFlipper.setDisplayedChild(1);
        }
        // Runs after either branch, clearing the error layout that an earlier failure may have
        // shown.
        countryChooserFragment.errorFieldLayout.setVisibility(View.GONE);
        countryChooserFragment.viewFlipper.setVisibility(View.VISIBLE);
    }
}
