/*
 * Receives the result of the corridor rate request for one RateWidget and writes it into that
 * widget's fields. Either error callback shows the error section and schedules a retry. Success
 * groups the rates by destination country, restores the saved WidgetState, builds sorted payin and
 * payout country lists with defaults, then asks the widget to reload its corridors.
 */
package app.corridor.rate;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.util.SharePrefsUtil;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import timber.log.Timber;

public class RateDataListener implements DataListener
{
    public final RateWidget widget;

    public RateDataListener(RateWidget widget) {
        this.widget = widget;
    }

    @Override public void onLoading(boolean loading)
    {
        // isLoading mirrors the argument; the same visibility is applied whether loading starts or
        // ends.
        if (loading) {
            widget.isLoading = true;
        }
        else {
            widget.isLoading = false;
        }
        // While loading, only the first section shows.
        widget.setSectionVisibility(View.VISIBLE, View.GONE, View.GONE);
    }

    @Override public void onNetworkError(String message)
    {
        Timber.tag("TAG_RATE_WIDGET").d("onNetworkError : %s", message);

        widget.setSectionVisibility(View.GONE, View.VISIBLE, View.INVISIBLE);

        widget.scheduleRetry();
    }

    @Override public void onServerError(ErrorResponse response, String message)
    {
        Timber.tag("TAG_RATE_WIDGET").d("onServerError : %s", message);

        widget.setSectionVisibility(View.GONE, View.VISIBLE, View.INVISIBLE);

        widget.scheduleRetry();
    }

    @Override public void onSuccess(Object result)
    {
        // Unchecked cast: a result that is not a List fails here with ClassCastException.
        List<CorridorRate> list = (List<CorridorRate>)result;
        widget.setSectionVisibility(View.GONE, View.GONE, View.VISIBLE);

        Timber.tag("TAG_RATE_WIDGET").d("getAllCorridorTask onSuccess -> list size : "
                + list.size());

        if (list.size() > 0) {
            Timber.tag("TAG_RATE_WIDGET").d("handleCorridorRates from server");

            // group the rates by destination country
            widget.ratesByCorridor.clear();
            // The map is cleared first, so countries from the previous load are dropped. Rates
            // with destination countries A, A, B become {A: [r1, r2], B: [r3]}, keeping input
            // order within each list.
            for (CorridorRate rate : list) {
                String country = rate.getDest().getCountry();
                if (widget.ratesByCorridor.containsKey(country)) {
                    widget.ratesByCorridor.get(country).add(rate);
                    continue;
                }
                ArrayList<CorridorRate> countryRates = new ArrayList<>();
                countryRates.add(rate);
                widget.ratesByCorridor.put(country, countryRates);
            }

            // restore the saved selection of this widget
            SharePrefsUtil prefs = SharePrefsUtil.getInstance(widget.context2);
            int widgetId = widget.widgetId;
            Gson gson = new Gson();
            String json = prefs.preferences.getString(prefs.getRateWidgetKey(widgetId), "");
            // An empty or absent saved string gives a fresh WidgetState with all selections at 0;
            // otherwise the stored JSON is parsed.
            widget.selection = TextUtils.isEmpty(json)
                    ? new WidgetState(widgetId)
                    : gson.fromJson(json, WidgetState.class);

            widget.countries = EmqApplication.instance.getBasicData().getPayoutCountries();
            // The sets dedupe country codes, so each source country is looked up only once.
            HashSet<String> destCodes = new HashSet<>();
            HashSet<String> sourceCodes = new HashSet<>();
            widget.payoutCountry = null;
            widget.payinCountry = null;
            widget.payinCountries.clear();
            widget.payoutCountries.clear();
            for (CorridorRate rate : list) {
                destCodes.add(rate.getDest().getCountry());
                sourceCodes.add(rate.getSource().getCountry());
            }
            // payoutCountries keeps only the payout countries that appear as a rate destination;
            // payoutCountry is the one whose code equals widget.destCountryCode, if any.
            for (Country country : widget.countries) {
                if (destCodes.contains(country.code)) {
                    widget.payoutCountries.add(country);
                    if (country.code.equals(widget.destCountryCode)) {
                        widget.payoutCountry = country;
                    }
                }
            }
            for (String code : sourceCodes) {
                Country countryByCode = EmqApplication.instance.getBasicData().getCountryByCode(code);
                widget.payinCountries.add(countryByCode);
            }
            Collections.sort(widget.payinCountries, SourceCountryComparator.instance);
            Collections.sort(widget.payoutCountries, DestCountryComparator.instance);
            // With no match this takes the lowest code after sorting; if the list is empty, get(0)
            // throws IndexOutOfBoundsException.
            if (widget.payoutCountry == null) {
                widget.payoutCountry = widget.payoutCountries.get(0);
            }
            // payinCountry was set to null above and nothing assigns it before here, so it is
            // always the lowest-coded payin country.
            if (widget.payinCountry == null) {
                widget.payinCountry = widget.payinCountries.get(0);
            }
            widget.reloadCorridors(true);
        }
        else {
            // An empty list shows a generic error toast and leaves the widget's previous rates and
            // selection untouched.
            Toast.makeText(widget.context2, widget.context2.getText(R.string.error_msg_common),
                    Toast.LENGTH_SHORT).show();
        }

        // This runs for empty and non-empty lists alike, so any success response resets the
        // widget's retry count.
        widget.retryCount = 0;
    }
}
