/*
 * Receives one country's bank list and shows it in the chooser. On success it may append an extra
 * bank read from a raw JSON resource, hides the error view and shows the search bar. It then
 * either refreshes the existing filterable adapter or caches the full list per country on the
 * application and builds the list. Both branches keep only banks offering the requested currency,
 * and each pick returns result code 2 with the account index.
 */
package app.ui.chooser;

import android.view.View;
import app.util.RawResourceUtil;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.Bank;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.listener.DataRetrieveStateUpdate;
import com.fenritro.emqapp2.ui.chooser.ChooserActivity;
import com.fenritro.emqapp2.ui.chooser.FilterableViewAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChooserBankListCallback implements DataRetrieveStateUpdate {
    public final ChooserActivity activity;
    public final String countryCode;
    /**
     * Must not be null. An empty string turns currency filtering off, and the value is upper-cased
     * before matching.
     */
    public final String currency;
    public final int index;

    public ChooserBankListCallback(ChooserActivity chooserActivity, String str, String str2, int i) {
        this.activity = chooserActivity;
        this.countryCode = str;
        this.currency = str2;
        this.index = i;
    }

    @Override
    public void onError(String str) {
        ChooserActivity.setErrorVisible(this.activity, true);
    }

    @Override
    public void onLoading(boolean z) {
        this.activity.swipeRefreshView.setRefreshing(!z);
    }

    @Override
    public void onSuccess(List list) {
        ChooserActivity chooserActivity = this.activity;
        // Taiwan lists always offer the "other bank" entry, added once
        if (this.countryCode.equalsIgnoreCase(Country.CODE_TWN)) {
            // The display name read from the raw resource is replaced by a localized label before
            // the duplicate check.
            Bank otherBank = RawResourceUtil.readRawJson(EmqApplication.instance, R.raw.twn_other_bank, Bank.class);
            otherBank.name = chooserActivity.getString(R.string.bank_list_others);
            boolean found = false;
            for (Bank bank : (List<Bank>) list) {
                // The comparison ignores case, so a fetched bank whose code differs only in letter
                // case also counts as present.
                if (bank.code.equalsIgnoreCase(otherBank.code)) {
                    found = true;
                }
            }
            if (!found) {
                // Appending requires the list delivered by the API to be mutable.
                list.add(otherBank);
            }
        }
        ChooserActivity.setErrorVisible(this.activity, false);
        this.activity.mSearchView.setVisibility(View.VISIBLE);
        this.activity.setRefreshing(true);
        // With an adapter in place, only its rows and click handler are replaced; otherwise the
        // list is cached first and setupList builds the view.
        if (this.activity.filterAdapter != null) {
            String currency = this.currency;
            // Filtering builds a new list and leaves the original untouched. Each Bank needs a
            // non-null currencies list here. Example: currency "sgd" becomes "SGD", so a bank
            // listing [SGD, USD] is kept and one listing [USD] is dropped.
            if (currency.length() != 0) {
                ArrayList filtered = new ArrayList();
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    List<String> currencies = ((Bank) item).currencies;
                    if (currencies.contains(currency.toUpperCase())) {
                        filtered.add(item);
                    }
                }
                list = filtered;
            }
            ChooserActivity chooserActivity2 = this.activity;
            FilterableViewAdapter filterableViewAdapter = chooserActivity2.filterAdapter;
            filterableViewAdapter.updateItems(list, new BankPickClickListener(chooserActivity2, this.index, 2));
        } else {
            // The cache stores the list before currency filtering, so it holds every bank of the
            // country, including an appended extra bank.
            EmqApplication.instance.banksByCountry.put(this.countryCode, list);
            String currency = this.currency;
            if (currency.length() != 0) {
                ArrayList filtered = new ArrayList();
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    List<String> currencies = ((Bank) item).currencies;
                    if (currencies.contains(currency.toUpperCase())) {
                        filtered.add(item);
                    }
                }
                list = filtered;
            }
            this.activity.setupList(list, this.index, 2);
        }
    }
}
