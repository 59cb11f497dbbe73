/*
 * Runs the send-money screen where the user picks how a recipient's transfer is paid in. It shows
 * the recipient's payout details, loads corridor rates for the source and destination countries,
 * picks a destination currency, and shows the rate for the chosen pay-in method. onSendMoneyReady
 * fills recipient, recipientAccount, the two countries, destType and partner. In the volunteer
 * flow it takes them from the transfer through selectRecipient. It then calls setupViews, which
 * starts loadCorridorRates. The success callback fills corridorRates and availableCurrencies and
 * picks a currency. findCurrentCorridorRate reads the shared fields payinMethodType,
 * selectedCurrency, destType, partner and corridorRates, and its result drives the rate text and
 * whether Next is enabled.
 */
package com.fenritro.emqapp2.ui.sendmoney;

import app.core.sendmoney.RecipientChooserCallbackImpl;
import timber.log.Timber;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.sendmoney.RecipientCorridorClickListener;
import app.core.sendmoney.RecipientTransferMethodClickListener;
import app.core.sendmoney.RecipientTransferDataListener;
import app.core.sendmoney.SendMoneyState;
import app.core.sendmoney.RecipientTransferDismissAction;
import app.core.sendmoney.RecipientChooserDismissListener;
import app.core.sendmoney.RateSelectionCallback;
import app.core.sendmoney.RecipientNextClickListener;
import app.core.sendmoney.OpenSendMoneyClickListener;
import app.recipient.RecipientFieldResolver;
import app.sendmoney.base.SendMoneyBaseFragment;
import app.sendmoney.base.SessionAwareActivity;
import app.request.RequestState;
import app.common.utils.AppUtils;
import app.util.AppHelper;
import app.util.CorridorRepository;
import app.util.SharePrefsUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.CorridorDest;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.RecipientAccountInV4;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.in.Transfer;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.ui.recipient2.RecipientSendMoneyActivity;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView;
import com.fenritro.emqapp2.ui.widget.view.HeadsUpNotificationView;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class RecipientChooseTransferMethodFragment extends SendMoneyBaseFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * applyLoading shows the pay-in spinner again only while stateHolder.code equals this value.
     * The error paths set another code, so after a failure the spinner stays hidden.
     */
    private static final int DEFAULT_CODE = -1;

    /**
     * Bundle key under which payinMethodType survives recreation of the fragment.
     */
    private static final String KEY_PAYIN_METHOD_TYPE = "KEY_PAYIN_METHOD_TYPE";

    /**
     * Empty until the rate callback or setSelectedCurrency sets it; it is one of the keys
     * findCurrentCorridorRate matches on.
     */
    public String selectedCurrency = "";

    public RecipientDataInV4 recipient;
    public RecipientAccountInV4 recipientAccount;
    /**
     * Filled by CorridorRate.getCorridorHashMap with the flag false on each successful rate load.
     */
    public HashMap<String, List<CorridorRate>> corridorRateMap = new HashMap<>();
    /**
     * Same source as corridorRateMap but built with the flag true; it is cleared before each
     * refill.
     */
    public HashMap<String, List<CorridorRate>> corridorRateMapReversed = new HashMap<>();
    /**
     * Destination currencies of corridors whose dest type equals the account type. One entry
     * selects it silently; more than one shows the currency picker.
     */
    public HashSet<String> availableCurrencies = new HashSet<>();

    //for text display
    @BindView(R.id.recipient_avatar)
    public CircularImageView mRecipientAvatar;
    @BindView(R.id.recipient_name)
    public TextView mRecipientName;
    @BindView(R.id.receive_money_from_text)
    public TextView mReceiveMoneyFromText;
    @BindView(R.id.receive_money_from_subtext)
    public TextView mReceiveMoneyFromSubtext;
    @BindView(R.id.receive_money_from_subtext_2)
    public TextView mReceiveMoneyFromSubtext2;

    //LHS (Pay in)
    @BindView(R.id.method_chooser_spinner_payin)
    public ListInputView mPayinSpinnerLayout;

    //rate
    @BindView(R.id.flag)
    public CircularImageView mFlag;
    @BindView(R.id.rate)
    public TextView mRate;
    @BindView(R.id.rate_wrapper)
    public ConstraintLayout mRateWrapper;
    @BindView(R.id.loading_progress)
    public LoadingProgressView mLoadingProgressView;

    //Currency
    @BindView(R.id.method_chooser_spinner_currency)
    public ListInputView mCurrencySpinnerLayout;
    //Payin hint
    @BindView(R.id.method_chooser_tv_hint_volunteer)
    public TextView volunteerHintTv;

    @BindView(R.id.next_button)
    public MaterialRippleLayout mNextButton;

    @BindView(R.id.send_money_layout_error_field)
    public ViewGroup mErrorFieldLayout;
    @BindView(R.id.error_retry_text_first_line)
    public TextView mErrorMsgText;
    @BindView(R.id.send_money_tv_try_again)
    public TextView mTryAgainButton;

    /**
     * Created in onActivityCreated. The rate-error paths set its code, and applyLoading reads it.
     */
    public RequestState stateHolder;

    /**
     * Result of the last successful getCorridorRate call; it stays null until the first one
     * arrives.
     */
    public List<CorridorRate> corridorRates;
    /**
     * Last non-null rate passed to updateRateDisplay; a null lookup leaves the previous value in
     * place.
     */
    public CorridorRate currentRate;

    public String sourceCountry;
    public String destCountry;
    public String destType;
    public String partner;

    /**
     * Set only in the volunteer branch of onSendMoneyReady; selectRecipient and the rate callback
     * read its source, dest and dest_amount.
     */
    public Transfer transfer; //for volunteer flow

    /**
     * Empty means no pay-in method is chosen. onPayinMethodSelected sets it and
     * setSelectedCurrency resets it to empty.
     */
    public String payinMethodType = "";

    /**
     * When true at rate-load success, the rate display is refreshed once with the now-loaded
     * corridors, and the flag goes back to false.
     */
    public boolean pendingRateUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding here fills every @BindView field, so nothing may touch those views before
        // onCreateView returns.
        final View view = inflater.inflate(R.layout.fragment_recipient_choose_transfer_method, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_PAYIN_METHOD_TYPE, payinMethodType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // With no bundle, the "" default stays. A bundle lacking the key yields null here.
            payinMethodType = (String) savedInstanceState.get(KEY_PAYIN_METHOD_TYPE);
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setSearchQuery("country_method_chooser");
        // Base-class loading calls are routed to this progress view.
        loadingController = mLoadingProgressView;
        this.stateHolder = new RequestState();
    }

    /**
     * Needs recipient, recipientAccount, sourceCountry, destCountry, destType and partner already
     * set by onSendMoneyReady or selectRecipient. Next stays disabled until a pay-in method with a
     * matching rate is chosen.
     */
    public void setupViews() {
        mNextButton.setOnClickListener(new OpenSendMoneyClickListener(this));
        mNextButton.setEnabled(false);

        //set header
        ((RecipientSendMoneyActivity)getActivity()).setToolbarTitle(R.string.method_chooser_title);

        mPayinSpinnerLayout.setLabelText(getResources().getString(R.string.method_chooser_hint_payin));
        mPayinSpinnerLayout.setOnClickListener(new RecipientCorridorClickListener(this));

        // The request is asynchronous, so the recipient text below is filled before any rate
        // arrives.
        loadCorridorRates(sourceCountry, destCountry);

        AppUtils.loadAvatar(mRecipientAvatar, recipient.avatar_thumb);

        mRecipientName.setText( AppUtils.getRecipientV4Name(recipient) );

        mFlag.setImageResource(AppUtils.getFlagResIdByCountryCode(recipientAccount.data.country.code));

        //started creating recipient text
        List<String> receiveMoneyFromList = new ArrayList<>();

        RecipientAccountInV4.AccountDataV4 receiveMoneyFromData = recipientAccount.data;

        if(destType.equals("cash_delivery") || destType.equals("cash_pickup")) {
            //"Receive Money from"
            String receiveMoneyFromMethod = (String) AppUtils.resolvePaymentMethodName(destType, partner, destCountry).first;
            if (!TextUtils.isEmpty(receiveMoneyFromMethod)) {
                receiveMoneyFromList.add(receiveMoneyFromMethod);
            }
        }

        //"Receive Money from"
        String paymentAgentName = AppUtils.getPaymentAgentName(destType, partner, destCountry);

        if(!TextUtils.isEmpty(paymentAgentName)) {
            receiveMoneyFromList.add(paymentAgentName);
        }

        //"Bank", if any
        if (receiveMoneyFromData.bank != null && !TextUtils.isEmpty(receiveMoneyFromData.bank.name ) && !paymentAgentName.equals(receiveMoneyFromData.bank.name)) {
            receiveMoneyFromList.add(receiveMoneyFromData.bank.name);
        }

        //"Branch"
        if (RecipientFieldResolver.isIndianBankAccount(destCountry, destType)) {
            receiveMoneyFromList.add(receiveMoneyFromData.ifsc_code);
        } else if (receiveMoneyFromData.branch != null && !TextUtils.isEmpty(receiveMoneyFromData.branch.name)) {
            receiveMoneyFromList.add(receiveMoneyFromData.branch.name);
        }

        //"Account", if any
        if (!TextUtils.isEmpty(receiveMoneyFromData.account_number)) {
            receiveMoneyFromList.add(AppHelper.maskString(receiveMoneyFromData.account_number));
        }

        //"wallet", if any
        if (!TextUtils.isEmpty(receiveMoneyFromData.ewallet_id)) {
            receiveMoneyFromList.add(AppHelper.maskString(receiveMoneyFromData.ewallet_id));
        }

        // Only the first three entries are shown. A list of 5 gives min 3, so case 3 runs; 2 fills
        // two lines; 0 matches no case and leaves all three texts as they were.
        switch (Math.min(receiveMoneyFromList.size(), 3)) {
            case 3: mReceiveMoneyFromText.setText(receiveMoneyFromList.get(0));
                mReceiveMoneyFromSubtext.setText(receiveMoneyFromList.get(1));
                mReceiveMoneyFromSubtext2.setText(receiveMoneyFromList.get(2));
                break;
            case 2: mReceiveMoneyFromText.setText(receiveMoneyFromList.get(0));
                mReceiveMoneyFromSubtext.setText(receiveMoneyFromList.get(1));
                break;
            case 1: mReceiveMoneyFromText.setText(receiveMoneyFromList.get(0));
        }

        //End creating recipient text

        SpannableString tryAgainString = new SpannableString(getString(R.string.send_money_try_again));
        // The underline covers the whole string, from index 0 to its length.
        tryAgainString.setSpan(new UnderlineSpan(), 0, tryAgainString.length(), 0);
        mTryAgainButton.setText(tryAgainString);
        mTryAgainButton.setOnClickListener(new RecipientNextClickListener(this));

        // - volunteer flow
        if (sendMoneyData.quoteIndex == 1103) {
            mNextButton.setEnabled(false);
        }

    }

    @Override
    public void applyLoading(boolean isLoading) {
        // The pay-in picker hides while a request runs; the base class still gets the call
        // afterwards.
        if (isLoading) {
            mPayinSpinnerLayout.setVisibility(View.GONE);
        } else if (stateHolder.code == DEFAULT_CODE) {
            mPayinSpinnerLayout.setVisibility(View.VISIBLE);
        }
        super.applyLoading(isLoading);
    }

    @Override
    public void onSendMoneyReady(SendMoneyState sendMoneyData) {

        // - Volunteer flow
        if (this.sendMoneyData.quoteIndex == 1103) {

            //select recipient
            final EmqApplication app = EmqApplication.instance;

            final List<RecipientDataInV4> recipients = app.recipients;
            this.transfer = this.sendMoneyData.transfer;
            // Without a cached recipient list, the recipient is fetched by the transfer's
            // recipient_id and the reply goes to RecipientTransferDataListener.
            if (recipients == null) {
                int destRecipientId = transfer.dest.recipient_id;
                final String uid = app.getCustomerCode();
                ApiManager.getInstance().getRecipient(uid, destRecipientId, new RecipientTransferDataListener(this));
            } else {
                // The loop does not stop at a match, so each recipient with that id triggers
                // selectRecipient. If none matches, the screen is not set up.
                for(RecipientDataInV4 recipient: recipients) {
                    if (recipient.id == transfer.dest.recipient_id) {
                        selectRecipient(recipient);
                    }
                }
            }
        } else {

            this.recipient = this.sendMoneyData.recipientData;
            this.sourceCountry = this.sendMoneyData.sourceType;
            this.destCountry = this.sendMoneyData.destType;
            // recipientIndex must be a valid index into accounts, or get throws.
            this.recipientAccount = recipient.accounts.get(this.sendMoneyData.recipientIndex);
            this.destType = this.recipientAccount.type;
            this.partner = this.recipientAccount.partner;

            setupViews();
        }
    }
    // - end volunteer flow

    public final void selectRecipient(RecipientDataInV4 recipient) {
        this.recipient = recipient;
        this.sourceCountry = transfer.source.country;
        this.destCountry = transfer.dest.country;
        this.destType = transfer.dest.type;
        this.partner = transfer.dest.partner;

        int accountIndex = -1;
        // No break, so the last account whose id equals recipient_account_id wins; accounts with a
        // null id are skipped.
        for(int i = 0; i < recipient.accounts.size(); i++) {

            if (recipient.accounts.get(i).id != null && recipient.accounts.get(i).id == transfer.dest.recipient_account_id) {
                accountIndex = i;
            }
        }

        if (accountIndex != -1) {
            this.recipientAccount = recipient.accounts.get(accountIndex);
        } else {
            // The transfer's account is no longer among the recipient's: the common error shows
            // and the screen is not set up for it.
            showRecipientListError(this, "recipient account not found");
            return;
        }

        //update sendmoney data
        this.sendMoneyData.recipientData = this.recipient;
        this.sendMoneyData.recipientIndex = accountIndex;
        this.sendMoneyData.destType = destCountry;
        this.sendMoneyData.sourceType = sourceCountry;

        setupViews();
    }

    /**
     * Next is enabled first, but updateRateDisplay disables it again when no corridor matches the
     * new method. The volunteer hint shows only for "cash-payin", compared without case.
     */
    public static void onPayinMethodSelected(RecipientChooseTransferMethodFragment fragment, String selectedPayinMethod) {
        fragment.mNextButton.setEnabled(true);

        fragment.payinMethodType = selectedPayinMethod;

        fragment.mPayinSpinnerLayout.setDataText((String) AppUtils.getPaymentMethodLabel(selectedPayinMethod).first);

        CorridorRate rate = fragment.findCurrentCorridorRate();
        fragment.updateRateDisplay(rate);

        // - show hint if volunteer
        boolean isVolunteerPayin = fragment.payinMethodType.equalsIgnoreCase("cash-payin");
        fragment.volunteerHintTv.setVisibility(isVolunteerPayin ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns whatever CorridorRepository finds for the five current keys; a null result makes
     * updateRateDisplay show the default rate text.
     */
    public final CorridorRate findCurrentCorridorRate() {
        return CorridorRepository.findCorridorRate(corridorRates,
                payinMethodType,
                destType,
                partner,
                selectedCurrency);
    }

    /**
     * Routes a method chosen in the picker to onPayinMethodSelected with its code; the name is not
     * used.
     */
    public RateSelectionCallback selectionListener = new RateSelectionCallback() {
        @Override
        public void onMethodSelected(String code, String name) {
            onPayinMethodSelected(RecipientChooseTransferMethodFragment.this, code);
        }

        @Override
        public void onRateSelected(CorridorRate rate) {
        }
    };

    public static void showRecipientListError(RecipientChooseTransferMethodFragment fragment, String errorMessage) {
        // The message only reaches the log; the user sees the common error text.
        Timber.e("getRecipientListTask error : %s", errorMessage);
        HeadsUpNotificationView.make(fragment.getActivity(),
                fragment.getActivity().getResources().getString(R.string.error_msg_common), true, true).show();
    }


    public final void loadCorridorRates(String countryFrom, String countryTo) {
        ApiManager.getInstance().getCorridorRate(countryFrom, countryTo, new DataListener() {
            @Override
            public void onLoading(boolean isLoading) {
                applyLoading(isLoading);
            }

            @Override
            public void onNetworkError(String message) {
                // A code other than DEFAULT_CODE keeps applyLoading(false) from showing the pay-in
                // picker again after this failure.
                stateHolder.code = 11236;
                showNetworkError(0);
                RecipientChooserDismissListener rateRequestDismisser = new RecipientChooserDismissListener(RecipientChooseTransferMethodFragment.this);
                // The toast is skipped once the fragment is detached, but the error panel above is
                // still set.
                if (getActivity() != null && isAdded()) {
                    showToastWithListener(SessionAwareActivity.getErrorMessage(RecipientChooseTransferMethodFragment.this.getActivity()), rateRequestDismisser);
                }
            }

            @Override
            public void onServerError(ErrorResponse error, String message) {
                showToastWithListener(message, new RecipientTransferDismissAction(new RecipientChooserCallbackImpl(RecipientChooseTransferMethodFragment.this)));
            }

            @Override
            public void onSuccess(Object result) {
                // -- success
                RecipientChooseTransferMethodFragment.this.corridorRates = (List<CorridorRate>) result;

                //Check if there's any corridor for this destType
                boolean isCorridorExist = false;
                // Runs only for a non-empty destType. For example, "bank_account" with only
                // "cash_pickup" corridors shows the payout error and returns before currencies and
                // pay-in are set up.
                if(!TextUtils.isEmpty(destType)) {
                    for(CorridorRate corridorRate : RecipientChooseTransferMethodFragment.this.corridorRates) {
                            if(corridorRate.getDest().getType().equals(destType)) {
                                isCorridorExist = true;
                                break;
                            }
                    }

                    if (!isCorridorExist) {
                        stateHolder.code = 11236;
                        showNetworkError(R.string.payout_method_not_exist_error);

                        return;
                    }

                }

                CorridorRate.getCorridorHashMap(RecipientChooseTransferMethodFragment.this.corridorRates, corridorRateMap, false);

                for (CorridorRate corridorRate : RecipientChooseTransferMethodFragment.this.corridorRates) {
                    String currency = corridorRate.getDest().getCurrency();
                    if (!corridorRate.getDest().getType().equals(recipientAccount.type)) {
                        continue; //skip this
                    } else {
                        // For Vietnam bank accounts a corridor currency is kept only if the bank
                        // lists it. With corridors VND and USD and bank currencies [VND], only VND
                        // is added.
                        if (destCountry.equalsIgnoreCase(Country.CODE_VNM)) {
                            // - Vietnam bank accounts only take the bank's currencies
                            if (recipientAccount.type.equalsIgnoreCase("bank_account")) {
                                for(String currencyFromBank: recipientAccount.data.bank.currencies) {
                                    if (currencyFromBank.equalsIgnoreCase(currency)) {
                                        availableCurrencies.add(currency);
                                    }
                                }
                            } else {
                                availableCurrencies.add(currency);
                            }
                        } else {
                            availableCurrencies.add(currency);
                        }
                    }
                }

                corridorRateMapReversed.clear();

                CorridorRate.getCorridorHashMap(RecipientChooseTransferMethodFragment.this.corridorRates, corridorRateMapReversed, true);



                // - setup currency
                if (availableCurrencies.size() == 1) {
                    selectedCurrency = availableCurrencies.iterator().next();
                } else if (availableCurrencies.size() > 1) {
                    mCurrencySpinnerLayout.setVisibility(View.VISIBLE);
                    mCurrencySpinnerLayout.setLabelText(getString(R.string.string_currency));
                    mCurrencySpinnerLayout.setOnClickListener(new RecipientTransferMethodClickListener(RecipientChooseTransferMethodFragment.this));

                    String currencyTo;

                    // - for volunteer get currency if possible
                    if (sendMoneyData.quoteIndex == 1103 && transfer != null) {
                        currencyTo = transfer.dest_amount.currency;

                    } else {
                        // get previously selected corridor
                        CorridorDest prevCorridor = SharePrefsUtil.getInstance(getContext()).getPrevCorridor().getDest();

                        // - checking dest country only
                        boolean hasPrevCorridor = corridorRates.get(0).getDest().getCountry().equals(prevCorridor.getCountry());

                        // - has prev corridor data?
                        if (hasPrevCorridor) {
                            currencyTo = prevCorridor.getCurrency();
                        } else {
                            // HashSet iteration order is unspecified, so which currency is
                            // preselected is not defined.
                            currencyTo = availableCurrencies.iterator().next();
                        }
                    }

                    // This also clears any pay-in choice made earlier.
                    setSelectedCurrency(currencyTo);
                }

                boolean isPayin = false;
                // Pay-in stays offered if any corridor's dest partner equals partner, ignoring
                // case. INVISIBLE hides it but keeps its layout space.
                if (!corridorRates.isEmpty()) {
                    for (CorridorRate rate : corridorRates) {
                        if (partner.equalsIgnoreCase(rate.getDest().getPartner())) {
                            isPayin = true;
                        }
                    }
                }

                if (!isPayin) {
                    mPayinSpinnerLayout.setVisibility(View.INVISIBLE);
                }

                clearErrorAndCheckNext();

                if (pendingRateUpdate) {
                    updateRateDisplay(findCurrentCorridorRate());
                    pendingRateUpdate = false;
                }

                // - auto select the transfer's payin method for volunteer
                if (sendMoneyData.quoteIndex == 1103) {
                    onPayinMethodSelected(RecipientChooseTransferMethodFragment.this, transfer.source.type);
                }

            }
        });
    }

    /**
     * Only enables Next, when a pay-in label is shown; it never disables it.
     */
    public final void clearErrorAndCheckNext() {
        mErrorFieldLayout.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(mPayinSpinnerLayout.getDataText())) {
            mNextButton.setEnabled(true);
        }
    }

    /**
     * The currency is stored before the lookup, so the rate uses the new currency but the pay-in
     * type from before it is cleared on the last lines.
     */
    public final void setSelectedCurrency(String value) {
        selectedCurrency = value;

        // - update currency
        mCurrencySpinnerLayout.setDataText(value.toUpperCase());

        // - update rate
        CorridorRate rate = findCurrentCorridorRate();
        updateRateDisplay(rate);

        // - remove textual payin
        mPayinSpinnerLayout.setDataText("");
        payinMethodType = "";
    }

    public final void showNetworkError(int msgId) {
        // 0 selects the generic network message; any other value is used as a string resource id.
        mErrorMsgText.setText(msgId == 0 ? R.string.send_money_network_error : msgId);
        mErrorFieldLayout.setVisibility(View.VISIBLE);
        mPayinSpinnerLayout.setVisibility(View.GONE);
        mNextButton.setEnabled(false);
    }

    /**
     * With null, the default text shows, Next is disabled and currentRate is kept. Otherwise, for
     * source "sgd" and dest "php", the format receives "SGD", the trimmed rate and "PHP", and Next
     * is enabled.
     */
    public final void updateRateDisplay(CorridorRate corridorRate) {
        if (corridorRate == null) {
            Timber.d("updateRate: corridorRate == null", new Object[0]);
            mRate.setText(getString(R.string.send_money_rate_string_default));

            mNextButton.setEnabled(false);

        } else {
            Timber.d("updateRate", new Object[0]);
            currentRate = corridorRate;

            String currencyFrom = corridorRate.getSource().getCurrency().toUpperCase();
            String currencyTo = corridorRate.getDest().getCurrency().toUpperCase();
            String rate = AppHelper.trimTrailingZeros(corridorRate.getRate());
            String rateAndCurrency = this.getResources()
                    .getString(R.string.send_money_rate_string_format, currencyFrom, rate, currencyTo);
            mRate.setText(rateAndCurrency);

            mNextButton.setEnabled(true);
        }
    }


}
