/*
 * Opens the pay-in country picker when the currency button on the first tutorial page is tapped.
 * It builds a ListDialog titled with the selected country's code, fills its list view with a
 * CountryListAdapter over the shared pay-in countries, and routes item taps to
 * CountryPickerItemClickListener.
 */
package app.login;

import android.view.View;
import android.widget.ListView;

import app.ui.ratechange.CountryPickerItemClickListener;
import app.ui.ratechange.ListDialog;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;

import java.util.List;

public final class CountryPickerClickListener implements View.OnClickListener {
    public final TutorialPagerAdapter adapter;

    public CountryPickerClickListener(TutorialPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        TutorialPagerAdapter adapter = this.adapter;
        ListDialog.ListDialogBuilder builder = new ListDialog.ListDialogBuilder(adapter.context);
        // The title doubles as the selected code given to the list adapter, which highlights the
        // matching row.
        builder.title = adapter.selectedCountry.code;
        builder.listener = new CountrySelectedListener(adapter);
        List<String> countries = EmqApplication.instance.getBasicData().payin_countries;
        CountryListAdapter listAdapter = new CountryListAdapter(builder.context, countries, builder.title);
        ListView listView = (ListView) builder.dialog.findViewById(R.id.dialog_listview);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new CountryPickerItemClickListener(builder, countries));
        builder.dialog.show();
    }
}
