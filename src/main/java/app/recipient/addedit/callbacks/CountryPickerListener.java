/*
 * Reacts to the payout country list. Picking a country records its upper-cased code and currency
 * on the adapter, starts loading corridor rates for it, redraws the list and switches the
 * presenter to that country's layout.
 */
package app.recipient.addedit.callbacks;

import app.core.sendmoney.PayoutCountryItem;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.sendmoney.adapter.CountryListRecycleViewAdapter;

public class CountryPickerListener implements CountryListRecycleViewAdapter.OnCountrySelectListener {
    public final CountryListRecycleViewAdapter adapter;
    public final RecipientAddEditPresenter presenter;

    public CountryPickerListener(RecipientAddEditPresenter presenter, CountryListRecycleViewAdapter adapter) {
        this.presenter = presenter;
        this.adapter = adapter;
    }

    @Override
    public void onFooterClick() {
        this.presenter.getView().refreshLayout();
    }

    @Override
    public void onCountryClick(PayoutCountryItem payoutCountryItem, CountryListRecycleViewAdapter.CountryViewHolder countryViewHolder) {
        // The adapter gets upper-cased values, while fetchCorridorRate and the basic-data lookup
        // receive the code as it came.
        this.adapter.selectedCountryCode = payoutCountryItem.code.toUpperCase();
        this.adapter.selectedCurrency = payoutCountryItem.currency.toUpperCase();
        this.presenter.fetchCorridorRate(payoutCountryItem.code);
        this.adapter.notifyDataSetChanged();
        this.presenter.getView().clearErrors();
        // updateCountry returns early when the code equals the current one ignoring case, so
        // picking the same country again keeps existing accounts; the rate fetch above still runs.
        this.presenter.updateCountry(EmqApplication.instance.getBasicData().getCountryByCode(payoutCountryItem.code));
    }
}
