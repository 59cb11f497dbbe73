/*
 * Lets the user pick a destination country and currency, then a pay-in and a payout method, and
 * shows the exchange rate of the matching corridor before the next button is enabled.
 * onActivityCreated asks ApiManager for all corridor rates of the source country and hands the
 * answer to a CountryChooserDataListener built with this fragment, as are the click listeners. A
 * click in the country list (itemListener) resets the method choice, filters allRates into
 * matchingRates and the two corridor maps through rebuildMatchingRates, applies the cheapest
 * corridor through applyRateSelection, and flips to the method page. Later picks arrive through
 * payinListener and payoutListener; selectPayinMethod and selectPayoutMethod look up a corridor
 * from the current method fields, and updateRateLayout shows it and stores it in selectedRate.
 */
package com.fenritro.emqapp2.ui.sendmoney;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.common.utils.AppUtils;
import app.sendmoney.base.BaseFragment;
import app.recipient.RecipientFieldResolver;
import app.core.sendmoney.BackPressClickListener;
import app.core.sendmoney.CorridorPickClickListener;
import app.core.sendmoney.CountryChooserClickListener;
import app.core.sendmoney.CountryChooserDataListener;
import app.core.sendmoney.CountryChooserDoneClickListener;
import app.core.sendmoney.FlipperResetClickListener;
import app.core.sendmoney.PayoutCountryItem;
import app.core.sendmoney.RateSelectionCallback;
import app.core.sendmoney.ShowCorridorsClickListener;
import app.util.AppHelper;
import app.util.SharePrefsUtil;
import app.util.CorridorRepository;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.ui.base.BaseWebViewActivity;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView;
import com.fenritro.emqapp2.ui.sendmoney.adapter.CountryListRecycleViewAdapter;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class CountryChooserFragment extends BaseFragment {
    public static final int DEFAULT_POSITION = 0;

    @BindView(R.id.country_chooser_toolbar) public Toolbar toolbar;
    @BindView(R.id.toolbar_img_navi) public ImageView toolbarNaviImg;
    @BindView(R.id.toolbar_tv_title) public TextView toolbarTitleTv;
    @BindView(R.id.country_chooser_viewflipper) public ViewFlipper viewFlipper;
    @BindView(R.id.country_chooser_recyclerview) public RecyclerView mRecyclerView;
    @BindView(R.id.method_chooser_layout_rate) public ViewGroup rateLayout;
    @BindView(R.id.method_chooser_img_payout_flag) public ImageView payoutCountryFlag;
    @BindView(R.id.method_chooser_tv_rate) public TextView rateTv;
    @BindView(R.id.method_chooser_spinner_payin) public ListInputView payinSpinnerLayout;
    @BindView(R.id.method_chooser_spinner_payout) public ListInputView payoutSpinnerLayout;
    @BindView(R.id.method_chooser_tv_hint_volunteer) public TextView volunteerHintTv;
    @BindView(R.id.method_chooser_tv_hint_idn_cash_pickup) public TextView idnCashPickupHintTv;
    @BindView(R.id.method_chooser_btn_next) public LoadingProgressButton nextBtn;
    @BindView(R.id.send_money_layout_error_field) public ViewGroup errorFieldLayout;
    @BindView(R.id.send_money_tv_try_again) public TextView mTryAgainButton;
    @BindView(R.id.loading_progress) public LoadingProgressView mLoadingProgressView;

    /**
     * Read once when the fragment is constructed; it is the origin country sent with the corridor
     * request.
     */
    public String sourceCountryCode = EmqApplication.instance.getCountryCode();
    /**
     * Both destination fields come from the arguments and are later replaced, upper-cased, by a
     * country click; they must be non-null before the first click, because onCountryClick calls
     * equalsIgnoreCase on them.
     */
    public String destCountryCode;
    public String destCurrency;
    /**
     * The three method fields start as empty strings rather than null, so equalsIgnoreCase and the
     * corridor lookup can run before the user has picked anything.
     */
    public String payinMethod = "";
    public String payoutMethod = "";
    public String payoutPartner = "";

    public SharePrefsUtil session;
    /**
     * Set only by updateRateLayout when a corridor is found, and cleared when the destination
     * changes.
     */
    public CorridorRate selectedRate;
    public CountryListRecycleViewAdapter countryAdapter;
    /**
     * allRates must be filled before a country is clicked, since rebuildMatchingRates iterates
     * over it; matchingRates is its subset for the current destination.
     */
    public List<CorridorRate> allRates;
    public ArrayList<CorridorRate> matchingRates;
    /**
     * Both maps are regrouped from matchingRates: the pay-in map with the flag false, the payout
     * map with true.
     */
    public HashMap<String, List<CorridorRate>> payinCorridorMap = new HashMap<>();
    public HashMap<String, List<CorridorRate>> payoutCorridorMap = new HashMap<>();

    @Override
    public void setArguments(Bundle args) {
        // Reads the destination before handing the bundle on; a null bundle would fail here.
        destCountryCode = args.getString("country_dest");
        destCurrency = args.getString("country_dest_currency");
        super.setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_country_chooser, container, false);
        // Fills every @BindView field through the generated binding; the views stay null until
        // this runs.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setSearchQuery("country_method_chooser");
        loadingController = mLoadingProgressView;
        // Set before the corridors are asked for: the listener reads it, and in test mode it runs
        // before getCorridorsRate returns.
        session = SharePrefsUtil.getInstance(getActivity());
        // The answer goes to CountryChooserDataListener, which gets this fragment and so reaches
        // its fields and views.
        ApiManager.getInstance().getCorridorsRate(sourceCountryCode, new CountryChooserDataListener(this));

        toolbarTitleTv.setText(getString(R.string.method_chooser_title));
        // The back arrow is shown only when a previous corridor is stored; otherwise it is hidden,
        // and the title is moved in by the arrow's horizontal padding dimension.
        if (session.getPrevCorridor() != null) {
            toolbarNaviImg.setOnClickListener(new BackPressClickListener(this));
        } else {
            toolbarNaviImg.setVisibility(View.GONE);
            toolbarTitleTv.setPadding(getResources().getDimensionPixelSize(R.dimen.toolbar_img_navi_padding_horizontal), 0, 0, 0);
        }

        SpannableString spanString = new SpannableString(getString(R.string.send_money_try_again));
        // The underline spans the whole label, from index 0 to its length.
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        mTryAgainButton.setText(spanString);
        mTryAgainButton.setOnClickListener(new ShowCorridorsClickListener(this));

        // Stays disabled until updateRateLayout finds a corridor for the current choice.
        nextBtn.setEnabled(false);
        nextBtn.setOnClickListener(new CountryChooserDoneClickListener(this));

        payinSpinnerLayout.setLabelText(getString(R.string.method_chooser_hint_payin));
        payoutSpinnerLayout.setLabelText(getString(R.string.method_chooser_hint_payout));
        payinSpinnerLayout.setOnClickListener(new CountryChooserClickListener(this));
        payoutSpinnerLayout.setOnClickListener(new CorridorPickClickListener(this));
        rateLayout.setOnClickListener(new FlipperResetClickListener(this));

        Timber.d("mSourceCountryCode " + sourceCountryCode, new Object[0]);
    }

    // Keeps only the corridors to the chosen destination country and currency, then regroups them.
    public static void rebuildMatchingRates(CountryChooserFragment fragment) {
        // A fresh list is built on each call instead of clearing the old one.
        fragment.matchingRates = new ArrayList<>();
        for (CorridorRate rate : fragment.allRates) {
            // Both country and currency must match, ignoring case; a destination of "ph" and "php"
            // matches a rate whose destination is "PH" with "PHP".
            if (rate.getDest().getCountry().equalsIgnoreCase(fragment.destCountryCode)
                    && rate.getDest().getCurrency().equalsIgnoreCase(fragment.destCurrency)) {
                fragment.matchingRates.add(rate);
            }
        }

        // Cleared first so that corridors of the previous destination do not stay in the maps.
        fragment.payinCorridorMap.clear();
        fragment.payoutCorridorMap.clear();
        CorridorRate.getCorridorHashMap(fragment.matchingRates, fragment.payinCorridorMap, false);
        CorridorRate.getCorridorHashMap(fragment.matchingRates, fragment.payoutCorridorMap, true);
    }

    /**
     * Uses only the first key; the second parameter is ignored for pay-in.
     */
    public RateSelectionCallback payinListener = new RateSelectionCallback() {
        @Override
        public void onMethodSelected(String payinMethodKey, String payoutMethodKey) {
            selectPayinMethod(payinMethodKey);
        }

        @Override
        public void onRateSelected(CorridorRate corridorRate) {

        }
    };

    public RateSelectionCallback payoutListener = new RateSelectionCallback() {
        @Override
        public void onMethodSelected(String payoutMethodKey, String payoutPartnerKey) {
            selectPayoutMethod(payoutMethodKey, payoutPartnerKey);
        }

        @Override
        public void onRateSelected(CorridorRate corridorRate) {

        }
    };

    public final void selectPayinMethod(String payinMethodKey) {
        payinMethod = payinMethodKey;
        // The label shown is the first element of the pair returned for the method key.
        payinSpinnerLayout.setDataText((String) AppUtils.getPaymentMethodLabel(payinMethod).first);
        // The lookup uses whatever payout method and partner are current, which may still be empty
        // strings.
        CorridorRate corridorRate = CorridorRepository.findCorridorRate(matchingRates, payinMethod, payoutMethod, payoutPartner, destCurrency);
        updateRateLayout(corridorRate);
        // The volunteer hint is shown only for the "cash-payin" method, compared ignoring case.
        boolean showVolunteer = payinMethod.equalsIgnoreCase("cash-payin");
        volunteerHintTv.setVisibility(showVolunteer ? View.VISIBLE : View.GONE);
    }

    public final void selectPayoutMethod(String payoutMethodKey, String payoutPartnerKey) {
        payoutMethod = payoutMethodKey;
        payoutPartner = payoutPartnerKey;
        payoutSpinnerLayout.setDataText(AppUtils.getPaymentOptionLabel(payoutMethodKey, payoutPartnerKey, destCountryCode));
        CorridorRate corridorRate = CorridorRepository.findCorridorRate(matchingRates, payinMethod, payoutMethod, payoutPartner, destCurrency);
        updateRateLayout(corridorRate);

        // The hint view is bound from the payout method and destination country.
        RecipientFieldResolver.bindHintView(idnCashPickupHintTv, payoutMethodKey, destCountryCode, getActivity());
    }

    public final void updateRateLayout(CorridorRate corridorRate) {
        // Without a matching corridor the rate is reset and the next step is blocked.
        if (corridorRate == null) {
            Timber.d("updateRateLayout: corridorRate == null", new Object[0]);
            rateTv.setText(getString(R.string.send_money_rate_string_default));
            nextBtn.setEnabled(false);
            return;
        }

        Timber.d("updateRateLayout", new Object[0]);
        // The flag changes only when the destination code is found in the basic data; otherwise
        // the previous image stays.
        Country country = EmqApplication.instance.getBasicData().getCountryByCode(corridorRate.getDest().getCountry());
        if (country != null) {
            String shortCode = country.short_code;
            int resID = AppUtils.getDrawableResId(shortCode);
            payoutCountryFlag.setImageResource(resID);
        }
        // Both currencies are upper-cased, so a source "sgd" appears as "SGD"; the rate goes
        // through AppHelper.trimTrailingZeros, and the format receives the source currency, the
        // amount and the destination currency in that order.
        String currencyFrom = corridorRate.getSource().getCurrency().toUpperCase();
        String currencyTo = corridorRate.getDest().getCurrency().toUpperCase();
        String amountTo = AppHelper.trimTrailingZeros(corridorRate.getRate());
        String rateText = getResources().getString(R.string.send_money_rate_string_format, currencyFrom, amountTo, currencyTo);
        rateTv.setText(rateText);

        this.selectedRate = corridorRate;

        nextBtn.setEnabled(true);
    }

    public CountryListRecycleViewAdapter.OnCountrySelectListener itemListener = new CountryListRecycleViewAdapter.OnCountrySelectListener() {
        @Override
        public void onCountryClick(PayoutCountryItem countryItem, CountryListRecycleViewAdapter.CountryViewHolder holder) {
            // A different destination clears the previous selection and picks a default corridor.
            if (!destCountryCode.equalsIgnoreCase(countryItem.code) || !destCurrency.equalsIgnoreCase(countryItem.currency)) {
                payinSpinnerLayout.setDataText("");
                payoutSpinnerLayout.setDataText("");
                payinMethod = "";
                payoutMethod = "";
                payoutPartner = "";
                selectedRate = null;
                rateTv.setText(getString(R.string.send_money_rate_string_default));

                // Stored upper-cased; later comparisons ignore case anyway.
                destCountryCode = countryItem.code.toUpperCase();
                destCurrency = countryItem.currency.toUpperCase();

                rebuildMatchingRates(CountryChooserFragment.this);
                // applyRateSelection dereferences the rate it gets, so selectCheapestRate must
                // return a corridor here.
                CorridorRate bestRate = CorridorRepository.CorridorMatcher.selectCheapestRate(matchingRates);
                applyRateSelection(CountryChooserFragment.this, bestRate);
            }

            // Slide over to the method page.
            Animation slideInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.viewflipper_slide_in_right);
            Animation slideOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.viewflipper_slide_out_left);
            viewFlipper.setInAnimation(slideInAnim);
            viewFlipper.setOutAnimation(slideOutAnim);
            // Child index 1 is the method page; the slide animations apply to this switch.
            viewFlipper.setDisplayedChild(1);
        }

        @Override
        public void onFooterClick() {
            Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
            // The web view type is passed as the integer 1.
            intent.putExtra("webview_type", 1);
            getActivity().startActivity(intent);
        }
    };

    public static void applyRateSelection(CountryChooserFragment fragment, CorridorRate bestRate) {
        // Pay-in is selected before payout, so each call runs its own lookup: after a reset the
        // first lookup sees an empty payout method, and the second sees both. Nothing is selected
        // when either type is empty, which leaves the rate text on its default and the next button
        // disabled.
        String sourceMethod = bestRate.getSource().getType();
        String payoutMethod = bestRate.getDest().getType();
        String payoutPartner = bestRate.getDest().getPartner();
        if (!TextUtils.isEmpty(sourceMethod) && !TextUtils.isEmpty(payoutMethod)) {
            fragment.selectPayinMethod(sourceMethod);
            fragment.selectPayoutMethod(payoutMethod, payoutPartner);
        }
    }
}
