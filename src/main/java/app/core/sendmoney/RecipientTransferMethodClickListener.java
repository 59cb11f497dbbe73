/*
 * Acts as both the click handler and the selection callback for the currency field. A click shows
 * the fragment's available currencies and passes this object to the dialog. The dialog then
 * reports the pick back through onMethodSelected.
 */
package app.core.sendmoney;

import android.view.View;

import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.ui.sendmoney.RecipientChooseTransferMethodFragment;

import java.util.ArrayList;
import java.util.Collections;

import app.common.utils.AppUtils;

/**
 * The currency field offers the currencies the recipient account can receive; a pick becomes the
 * selected currency.
 */
public final class RecipientTransferMethodClickListener implements View.OnClickListener, RateSelectionCallback {
    public final RecipientChooseTransferMethodFragment fragment;

    public RecipientTransferMethodClickListener(RecipientChooseTransferMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Sorts a copy, so the fragment's own collection keeps its order. Sorting is natural
        // String order, so USD, EUR, GBP is shown as EUR, GBP, USD.
        ArrayList<String> list = new ArrayList<>(fragment.availableCurrencies);
        Collections.sort(list);
        AppUtils.showStringListDialog(fragment.getActivity(), list, fragment.selectedCurrency, "", fragment.destCountry, this);
    }

    /**
     * Only currency picks matter for this field, so a rate selection changes nothing.
     */
    @Override
    public final void onRateSelected(CorridorRate rate) {
    }

    @Override
    public final void onMethodSelected(String currency, String channel) {
        // The channel argument is ignored; only the currency reaches the fragment.
        fragment.setSelectedCurrency(currency);
    }
}
