/*
 * Handles a tap in the country picker list. It reads the tapped country code and compares it,
 * ignoring case, with the adapter's selected country. Only when they differ does it look up the
 * full country and its currency, store both on the adapter and notify the host. The dialog is
 * dismissed in every case.
 */
package app.ui.ratechange;

import android.view.View;
import android.widget.AdapterView;

import app.login.CountrySelectedListener;
import app.login.TutorialPagerAdapter;
import app.util.CountryCurrencyMap;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.Country;

import java.util.List;

public final class CountryPickerItemClickListener implements AdapterView.OnItemClickListener {
    public final ListDialog.ListDialogBuilder builder;
    public final List countries;

    public CountryPickerItemClickListener(ListDialog.ListDialogBuilder listDialogBuilder, List list) {
        builder = listDialogBuilder;
        countries = list;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ListDialog.ListDialogBuilder.SelectionCallback listener = builder.listener;
        String code = (String) countries.get(position);
        String currency = CountryCurrencyMap.currencyByCountry.get(countries.get(position));
        // The builder's listener must be a CountrySelectedListener; any other callback type throws
        // ClassCastException here.
        TutorialPagerAdapter target = ((CountrySelectedListener) listener).adapter;
        //only switch when another country was picked
        if (!code.equalsIgnoreCase(target.selectedCountry.code)) {
            Country country = target.selectedCountry = EmqApplication.instance.getBasicData().getCountryByCode(code);
            target.selectedCurrency = currency;
            target.host.onCountryChanged(country.code);
        }
        builder.dialog.dismiss();
    }
}
