/*
 * Drives a home-screen exchange-rate widget. It fetches corridor rates, indexes them by payin and
 * payout currency and by payment type, and draws the chosen rate into one RemoteViews that
 * updateWidget pushes to AppWidgetManager. The next* methods step the indexes held in the
 * WidgetState `selection` and save it after every change; their click broadcasts are built by
 * createActionIntent. reloadCorridors must run before the next* and refresh methods, because it
 * sets payinIndex, payoutIndex and both currency lists. refreshPayinMethods and
 * refreshPayoutMethods each read the other's list, so their call order decides which side's
 * payment type drives the other.
 */
package app.corridor.rate;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.common.utils.AppUtils;
import app.util.AppHelper;
import app.util.SharePrefsUtil;
import app.util.CorridorRepository;
import app.util.CountryCurrencyMap;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.ui.widget.appwidget.RateWidgetBroadcastReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import timber.log.Timber;

public class RateWidget extends WidgetTracker {

  /**
   * Indexes into the lists below: sourceTypeSelection into payinMethods, destTypeSelection into
   * payoutMethods, countrySelection into payinCurrencies, partnerSelection into payoutCurrencies,
   * sourceSelection into payinCountries and destSelection into payoutCountries.
   */
  public WidgetState selection;
  public String countryCode = EmqApplication.instance.getCountryCode();
  public String destCountryCode = Country.CODE_IDN;
  public SourceRateGroup payinIndex;
  public DestRateGroup payoutIndex;
  /**
   * The rate list that selectRate searches, taken from one of the two indexes for the current
   * currency and payment type.
   */
  public ArrayList<CorridorRate> corridorRates;
  public ArrayList<String> payinCurrencies;
  public ArrayList<String> payoutCurrencies;
  public Country payinCountry, payoutCountry;

  public Context context2;
  public CorridorRate selectedRate;
  public Bitmap payinFlag = null;
  public Bitmap payoutFlag = null;
  public RemoteViews views;
  public ArrayList<RatePartner> payinMethods = new ArrayList<>();
  public ArrayList<RatePartner> payoutMethods = new ArrayList<>();

  public ArrayList<Country> payinCountries = new ArrayList<>(), payoutCountries = new ArrayList<>();
  public List<Country> countries;
  public boolean isLoading = false;
  public int widgetId;
  public int requestCode;
  /**
   * Keyed by payout country code, as reloadCorridors looks it up with payoutCountry.code.
   */
  public HashMap<String, ArrayList<CorridorRate>> ratesByCorridor = new HashMap<>();

  public RateWidget(int untrackedWidgetId) {
    context2 = EmqApplication.instance.getApplicationContext();
    views = new RemoteViews(context2.getPackageName(), R.layout.rate_widget_layout);
    widgetId = untrackedWidgetId;
    // Starts at 0 to 999 and is then incremented by createActionIntent on every call.
    requestCode = (int) (Math.random() * 1000d);

    if (TextUtils.isEmpty(countryCode)) {
      countryCode = CountryCurrencyMap.defaultCountry;
    }
  }

  @Override
  public String getScreenName() {
    return "fx_rate_widget";
  }

  @Override
  public Class getReceiverClass() {
    return RateWidgetBroadcastReceiver.class;
  }

  /**
   * Sets click intents on every tappable section before each push, so the views sent to the
   * launcher always carry current intents.
   */
  public final void updateWidget() {
    Timber.tag("TAG_RATE_WIDGET").d("draw rate widget id : %s", widgetId);
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context2);
    views.setOnClickPendingIntent(R.id.root, createActionIntent("ACTION_APP_WIDGET_LAUNCH_APP"));
    views.setOnClickPendingIntent(R.id.payin_method, createActionIntent("ACTION_APP_WIDGET_UPDATE_PAYIN_METHOD"));
    views.setOnClickPendingIntent(R.id.payout_method, createActionIntent("ACTION_APP_WIDGET_UPDATE_PAYOUT_METHOD"));
    views.setOnClickPendingIntent(R.id.payin_country_flag, createActionIntent("ACTION_APP_WIDGET_UPDATE_PAYIN_FLAG"));
    views.setOnClickPendingIntent(R.id.payout_country_flag, createActionIntent("ACTION_APP_WIDGET_UPDATE_PAYOUT_FLAG"));
    views.setOnClickPendingIntent(R.id.error_layout, createActionIntent("ACTION_APP_WIDGET_UPDATE_CORRIDOR_RATE"));
    // If the push throws, a bare layout is built and pushed instead; any texts, images and intents
    // set on the old object are dropped.
    try {
      appWidgetManager.updateAppWidget(widgetId, views);
    } catch (Exception e) {
      e.printStackTrace();
      views = new RemoteViews(context2.getPackageName(), R.layout.rate_widget_layout);
      appWidgetManager.updateAppWidget(widgetId, views);
    }
  }

  /**
   * Reads the four selection indexes into the method and currency lists, so any index past its
   * list's end throws. The result is also stored in selectedRate; nextPayinCurrency treats a null
   * result as no match.
   */
  public final CorridorRate selectRate() {
    WidgetState selection = this.selection;
    String sourceType = payinMethods.get(selection.sourceTypeSelection).type;
    String destType = payoutMethods.get(selection.destTypeSelection).type;
    String destPartner = payoutMethods.get(selection.destTypeSelection).partner;
    String destCurrency = payoutCurrencies.get(selection.partnerSelection);
    String sourceCurrency = payinCurrencies.get(selection.countrySelection);
    selectedRate = CorridorRepository.findCorridorRate(
        corridorRates,
        sourceType,
        destType,
        destPartner,
        destCurrency
    );
    return selectedRate;
  }

  // Rates below 100000 are cut to five digits, keeping the decimal point in place.
  public final String formatRate(String rateString) {
    int decimalIndex = rateString.indexOf(".");
    String format = rateString.replace(".", "");
    Double rate = Double.parseDouble(rateString);
    if (rate >= 100000d) {
      return String.valueOf(Math.round(rate));
    } else if (format.length() > 5) {
      format = format.substring(0, 5);
      if (decimalIndex > -1) {
        rateString = format.substring(0, decimalIndex) + "." + format.substring(decimalIndex, 5);
      } else {
        rateString = format;
      }
    }

    return String.valueOf(rateString);
  }

  public final PendingIntent createActionIntent(String action) {
    Intent intent = new Intent(context2, RateWidgetBroadcastReceiver.class);
    // Only the launch action carries the selected rate, so the receiver can open the app on that
    // corridor.
    if (action.equals("ACTION_APP_WIDGET_LAUNCH_APP")) {
      intent.putExtra("EXTRA_SELECTED_CORRIDOR_RATE", selectedRate);
    }
    intent.putExtra("EXTRA_APP_WIDGET_ID", widgetId);
    intent.setAction(action);
    // A new request code each time keeps every pending intent distinct
    return PendingIntent.getBroadcast(
        context2,
        requestCode++,
        intent,
        PendingIntent.FLAG_CANCEL_CURRENT
    );
  }

  public void nextPayinMethod() {
    // Returns without change when there is one payout method and the current rate list is empty.
    if (payoutMethods.size() == 1 && corridorRates.size() == 0) {
      return;
    }
    WidgetState selection = this.selection;
    // Wraps around: with three methods, index 2 goes back to 0.
    if (selection.sourceTypeSelection >= payinMethods.size() - 1) {
      selection.sourceTypeSelection = 0;
      selection.save();
    } else {
      selection.sourceTypeSelection++;
      selection.save();
    }
    String type = payinMethods.get(selection.sourceTypeSelection).type;
    String sourceCurrency = payinIndex.currencies.get(selection.countrySelection);
    // The payout methods are rebuilt next because they depend on the newly chosen payin type.
    corridorRates = payinIndex.ratesByCurrency.get(sourceCurrency).get(type);
    refreshPayoutMethods();
    refreshViews();
  }

  public void nextPayoutMethod() {
    if (payoutMethods.size() == 1 && corridorRates.size() == 0) {
      return;
    }
    WidgetState selection = this.selection;
    if (selection.destTypeSelection >= payoutMethods.size() - 1) {
      selection.destTypeSelection = 0;
      selection.save();
    } else {
      selection.destTypeSelection++;
      selection.save();
    }
    // Mirrors nextPayinMethod: the payout type picks the rate list, and the payin methods are then
    // rebuilt to match it.
    String selectedPaymentType = payoutMethods.get(selection.destTypeSelection).type;
    String destCurrency = payoutIndex.currencies.get(selection.partnerSelection);
    corridorRates = payoutIndex.ratesByCurrency.get(destCurrency).get(selectedPaymentType);
    refreshPayinMethods();
    refreshViews();
  }


  /**
   * Persists the chosen rate in the selection before drawing, then writes both method labels, both
   * currencies and the formatted rate. The payin label gets an empty partner.
   */
  public void refreshViews() {
    CorridorRate rate = selectRate();
    selection.rate = rate;
    selection.save();

    String payoutMethod = AppUtils.getPaymentOptionLabel(payoutMethods.get(selection.destTypeSelection).type, rate.getDest().getPartner(), destCountryCode);
    views.setTextViewText(R.id.payout_method, payoutMethod);
    views.setTextViewText(R.id.payout_rate, formatRate(rate.getRate()));

    String payinMethod = AppUtils.getPaymentOptionLabel(payinMethods.get(selection.sourceTypeSelection).type, "", countryCode);
    views.setTextViewText(R.id.payin_method, payinMethod);
    views.setTextViewText(R.id.payin_currency, rate.getSource().getCurrency().toUpperCase());
    views.setTextViewText(R.id.payout_currency, rate.getDest().getCurrency().toUpperCase());
    updateWidget();
  }

  /**
   * Each argument is a View visibility constant passed straight to one section; the views are then
   * pushed at once.
   */
  public void setSectionVisibility(int progress, int error, int main) {
    views.setViewVisibility(R.id.progress_layout, progress);
    views.setViewVisibility(R.id.error_layout, error);
    views.setViewVisibility(R.id.main_layout, main);
    updateWidget();
  }

  public void loadCorridorRates() {
    sendScreenView();
    String poCountryCode = EmqApplication.instance.getCountryCode();
    if (TextUtils.isEmpty(poCountryCode)) {
      poCountryCode = CountryCurrencyMap.defaultCountry;
    }
    // The source country of the last chosen corridor wins over the account's country
    CorridorRate oldSelection = SharePrefsUtil.getInstance(context2).getPrevCorridor();
    if (oldSelection != null) {
      poCountryCode = oldSelection.getSource().getCountry();
    }
    EmqApplication.instance.getBasicData();
    ApiManager apiManager = ApiManager.getInstance();
    // The request is asynchronous; its result goes to a RateDataListener that is given this
    // widget.
    apiManager.getCorridorsRate(poCountryCode, new RateDataListener(this));
  }

  /**
   * Rebuilds both indexes for the payout country at destSelection. The payin type is restored from
   * the saved rate when asked, otherwise it is the first key of a HashMap, whose order is
   * unspecified. The sorted list's first entry becomes selectedRate.
   */
  public final void reloadCorridors(boolean restoreSelection) {
    ArrayList<CorridorRate> rates;
    payoutCountry = payoutCountries.get(selection.destSelection);
    rates = ratesByCorridor.get(payoutCountry.code);
    payinIndex = new SourceRateGroup(rates);
    payoutIndex = new DestRateGroup(rates);
    payinCurrencies = payinIndex.currencies;
    payoutCurrencies = payoutIndex.currencies;
    String activeTab = payinCurrencies.get(selection.countrySelection);
    HashMap<String, ArrayList<CorridorRate>> groupedByType = payinIndex.ratesByCurrency.get(activeTab);
    String paymentType;
    if (restoreSelection && selection.rate != null) {
      paymentType = selection.rate.getSource().getType();
    } else {
      paymentType = groupedByType.keySet().iterator().next();
    }
    ArrayList<CorridorRate> rateList = groupedByType.get(paymentType);
    // Sorts in place, so the list held inside payinIndex is reordered as well.
    Collections.sort(rateList, DestCurrencyComparator.instance);
    selectedRate = rateList.get(0);
    // Both method lists are emptied so the refresh calls below fall back to selectedRate's types.
    payinMethods.clear();
    payoutMethods.clear();
    countryCode = selectedRate.getSource().getCountry();
    destCountryCode = selectedRate.getDest().getCountry();
    String payinCountryShortCode = EmqApplication.instance.getBasicData().getCountryByCode(selectedRate.getSource().getCountry()).short_code;
    String payoutCountryShortCode = EmqApplication.instance.getBasicData().getCountryByCode(selectedRate.getDest().getCountry()).short_code;

    payoutFlag = AppUtils.toRoundedBitmap(context2, AppUtils.getDrawableResId(payoutCountryShortCode));
    payinFlag = AppUtils.toRoundedBitmap(context2, AppUtils.getDrawableResId(payinCountryShortCode));
    views.setImageViewBitmap(R.id.payout_country_flag, payoutFlag);
    views.setImageViewBitmap(R.id.payin_country_flag, payinFlag);
    // Payin goes first: with payoutMethods empty it uses selectedRate's dest type.
    // refreshPayoutMethods then reads the payin list just built.
    refreshPayinMethods();
    refreshPayoutMethods();
    // Points the payin selection at the chosen type, whatever index refreshPayinMethods left.
    for (int i = 0; i < payinMethods.size(); i++) {
      if (payinMethods.get(i).type.equals(paymentType)) {
        WidgetState selection = this.selection;
        selection.sourceTypeSelection = i;
        selection.save();
        break;
      }
    }
    corridorRates = groupedByType.get(paymentType);
    refreshViews();
  }

  /**
   * Steps to the next payin currency. After the last currency it moves to the next payin country
   * and reloads, but with a single payin country the call changes nothing.
   */
  public void nextPayinCurrency() {
    if (corridorRates.size() == 0) {
      return;
    }
    WidgetState selection = this.selection;
    if (selection.countrySelection < payinCurrencies.size() - 1) {
      selection.countrySelection++;
      selection.save();
      // corridorRates follows the new payin currency where it holds a rate for the shown methods;
      // otherwise it stays. The method lists stay as they were.
      ArrayList<CorridorRate> previousRates = corridorRates;
      corridorRates = payinIndex.ratesByCurrency.get(payinCurrencies.get(selection.countrySelection)).get(payinMethods.get(selection.sourceTypeSelection).type);
      if (corridorRates == null || selectRate() == null) {
        corridorRates = previousRates;
      }
      // Runs again because the check above may have left selectedRate null after a failed match
      // with the new list.
      selectRate();
      views.setTextViewText(R.id.payin_currency, payinCurrencies.get(selection.countrySelection).toUpperCase());
      views.setTextViewText(R.id.payout_rate, formatRate(selectedRate.getRate()));
      updateWidget();
    } else {
      if (payinCountries.size() > 1) {
        if (selection.sourceSelection >= payinCountries.size() - 1) {
          selection.sourceSelection = 0;
          selection.save();
        } else {
          selection.sourceSelection++;
          selection.save();
        }
        payinCountry = payinCountries.get(selection.sourceSelection);
        views.setImageViewBitmap(R.id.payin_country_flag, AppUtils.toRoundedBitmap(context2, AppUtils.getDrawableResId(payinCountry.short_code)));
        views.setViewVisibility(R.id.payin_country_flag, AppHelper.getCorridorDiscount(payinCountry.code));
        // Both method indexes are reset before reloadCorridors, which reads them through the
        // refresh calls.
        selection.sourceTypeSelection = 0;
        selection.save();
        selection.destTypeSelection = 0;
        selection.save();
        reloadCorridors(false);
      }
    }
  }

  /**
   * Builds the payin list from payoutIndex for the current payout type and both selected
   * currencies. If payoutMethods is empty, the type comes from selectedRate and the index follows
   * selectedRate's source type. Otherwise the earlier payin type is looked up again, so the
   * selection follows the type rather than its old position.
   */
  public final void refreshPayinMethods() {
    String paymentType;
    if (payoutMethods.isEmpty()) {
      paymentType = selectedRate.getDest().getType();
    } else {
      paymentType = payoutMethods.get(selection.destTypeSelection).type;
    }
    String prevPaymentType = "";
    if (payinMethods.isEmpty()) {
    } else {
      // Read before the list is replaced below, while the index still refers to the old list.
      prevPaymentType = payinMethods.get(selection.sourceTypeSelection).type;
    }

    String currency = payinCurrencies.get(selection.countrySelection);
    payinMethods = payoutIndex.findPartners(paymentType, currency, payoutCurrencies.get(selection.partnerSelection));
    if (payoutMethods.isEmpty()) {
      for (int i = 0; i < payinMethods.size(); i++) {
        if (payinMethods.get(i).type.equals(selectedRate.getSource().getType())) {
          selection.sourceTypeSelection = i;
          selection.save();
          break;
        }
      }
    }
    if (!TextUtils.isEmpty(prevPaymentType)) {
      // Falls back to index 0 when the earlier type is not in the new list.
      selection.sourceTypeSelection = 0;
      selection.save();
      for (int i = 0; i < payinMethods.size(); i++) {
        if (payinMethods.get(i).type.equals(prevPaymentType)) {
          selection.sourceTypeSelection = i;
          selection.save();
          break;
        }
      }
    }
  }

  /**
   * Steps to the next payout currency and rebuilds both sides from that currency's first payment
   * type. After the last currency it returns to currency 0 and, if there are several payout
   * countries, moves to the next one and reloads.
   */
  public void nextPayoutCurrency() {
    if (corridorRates.size() == 0) {
      return;
    }
    WidgetState selection = this.selection;
    if (selection.partnerSelection < payoutCurrencies.size() - 1) {
      selection.partnerSelection++;
      selection.save();
      String activeTab = payoutCurrencies.get(selection.partnerSelection);
      HashMap<String, ArrayList<CorridorRate>> groupedByType = payoutIndex.ratesByCurrency.get(activeTab);
      String type;
      type = payoutIndex.getFirstTypeFromCurrency(activeTab);
      corridorRates = groupedByType.get(type);

      // Takes the first entry as it stands; unlike reloadCorridors, this list is not sorted here.
      selectedRate = corridorRates.get(0);
      payinMethods.clear();
      payoutMethods.clear();
      selection.destTypeSelection = 0;
      selection.save();
      selection.sourceTypeSelection = 0;
      selection.save();
      // Payout goes first: with payinMethods cleared it uses selectedRate's source type.
      refreshPayoutMethods();
      refreshPayinMethods();
      refreshViews();
    } else {
      // With a single payout country the reset index is saved but nothing is redrawn.
      selection.partnerSelection = 0;
      selection.save();
      if (payoutCountries.size() > 1) {
        if (selection.destSelection >= payoutCountries.size() - 1) {
          selection.destSelection = 0;
          selection.save();
        } else {
          selection.destSelection++;
          selection.save();
        }
        payoutCountry = payoutCountries.get(selection.destSelection);
        views.setImageViewBitmap(R.id.payout_country_flag, AppUtils.toRoundedBitmap(context2, AppUtils.getDrawableResId(payoutCountry.short_code)));
        selection.sourceTypeSelection = 0;
        selection.save();
        selection.destTypeSelection = 0;
        selection.save();
        reloadCorridors(false);
      }
    }
  }

  /**
   * Mirror of refreshPayinMethods, built from payinIndex. An earlier choice is kept only when both
   * its type and its partner match an entry in the new list.
   */
  public final void refreshPayoutMethods() {
    String paymentType;
    if (payinMethods.isEmpty()) {
      paymentType = selectedRate.getSource().getType();
    } else {
      paymentType = payinMethods.get(selection.sourceTypeSelection).type;
    }
    String prevPaymentType = "";
    String prevPartner;
    if (payoutMethods.isEmpty()) {
      prevPartner = "";
    } else {
      prevPaymentType = payoutMethods.get(selection.destTypeSelection).type;
      prevPartner = payoutMethods.get(selection.destTypeSelection).partner;
    }

    payoutMethods = payinIndex.findPartners(paymentType, payinCurrencies.get(selection.countrySelection), payoutCurrencies.get(selection.partnerSelection));
    if (payinMethods.isEmpty()) {
      for (int i = 0; i < payoutMethods.size(); i++) {
        if (payoutMethods.get(i).type.equals(selectedRate.getDest().getType())) {
          selection.destTypeSelection = i;
          selection.save();
          break;
        }
      }
    }
    if (!TextUtils.isEmpty(prevPaymentType)) {
      selection.destTypeSelection = 0;
      selection.save();
      for (int i = 0; i < payoutMethods.size(); i++) {
        if (payoutMethods.get(i).type.equals(prevPaymentType) && payoutMethods.get(i).partner.equals(prevPartner)) {
          selection.destTypeSelection = i;
          selection.save();
          break;
        }
      }
    }

  }
}
