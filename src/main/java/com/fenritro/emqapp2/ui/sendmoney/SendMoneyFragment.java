package com.fenritro.emqapp2.ui.sendmoney;

import app.core.sendmoney.SendMoneyState;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.common.utils.AppUtils;
import app.sendmoney.base.AvatarImageListener;
import app.sendmoney.base.SendMoneyBaseFragment;
import app.ui.base.WeakViewHolder;
import app.core.sendmoney.AmountConverter;
import app.core.sendmoney.CloseSendMoneyClickListener;
import app.core.sendmoney.SendMoneyViewModel;
import app.core.sendmoney.DialogDismissClickListener2;
import app.core.sendmoney.PayInLimitHelpClickListener;
import app.core.sendmoney.PayinFocusListener;
import app.core.sendmoney.PayoutFocusListener;
import app.core.sendmoney.PostRateUpdateRunnable;
import app.core.sendmoney.SendMoneyBackClickListener;
import app.core.sendmoney.SendMoneyContinueCallback;
import app.core.sendmoney.SendMoneyFinishAction;
import app.core.sendmoney.SendMoneyProfileClickListener;
import app.core.sendmoney.SendMoneyRateClickListener;
import app.core.sendmoney.ShowRateDialogClickListener;
import app.core.sendmoney.ConfirmationView;
import app.core.sendmoney.UnitResultFunction;
import app.ui.AfterTextChangedWatcher;
import app.ui.ratechange.OneButtonDialog;
import app.ui.ratechange.TwoButtonDialog;
import app.util.AppHelper;
import app.util.SharePrefsUtil;
import app.util.CorridorAnnouncement;
import app.util.CorridorRepository;
import app.util.DialogDismissAction2;
import app.util.DismissCallbackFalseListener;
import app.util.DismissCallbackTrueListener;
import app.util.FeeSummary;
import app.util.KycDocumentHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.Currency;
import com.fenritro.emqapp2.data.api.in.QuoteResult;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.ui.profile.ReSubmissionActivity;
import com.fenritro.emqapp2.ui.recipient2.RecipientSendMoneyActivity;
import com.fenritro.emqapp2.ui.widget.appwidget.RateWidgetBroadcastReceiver;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;
import com.fenritro.emqapp2.ui.widget.view.PaymentInputEditText;
import com.google.gson.Gson;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

import input.support.util.EditTextSupport;
import kotlin.text.StringsKt;
import timber.log.Timber;

/**
 * Fragment for send money calculator
 */

public class SendMoneyFragment extends SendMoneyBaseFragment implements ConfirmationView {
    public static final int defaultCode;

    static {
        defaultCode = 0;
    }

    /**
     * showQuoteResult overwrites this with the common error message when
     * sendMoneyData.transferIndex is 2001.
     */
    @BindView(R.id.send_money_error_retry_text_first_line) public TextView mErrorRetryTextFirstLine;
    /**
     * Handed to the base class as loadingController in onActivityCreated.
     */
    @BindView(R.id.send_money_loading_progress_view) public LoadingProgressView mLoadingProgressView;

    @BindView(R.id.send_money_cancel)
    public ImageView cancelButton;

    @BindView(R.id.send_money_root_tutorial)
    public ViewGroup tutorialView;

    @BindView(R.id.send_money_divider_upper)
    public View dividerUpperView;
    @BindView(R.id.send_money_divider_middle)
    public View dividerMiddleView;
    @BindView(R.id.send_money_divider_lower)
    public View dividerLowerView;
    @BindView(R.id.send_money_layout_you_send_label)
    public TextView youSendLabel;

    /**
     * Inflated layout root that ButterKnife binds every annotated field against; onCreateView
     * returns it.
     */
    public View rootView2;
    /**
     * When true, the next formatAmountInput call returns at once and clears it; showLoading sets
     * it before each resetToHint so the reset text is not reformatted.
     */
    public boolean skipNextUpdate = false;
    /**
     * Set just before formatAmountInput writes its formatted text back, so the watcher call caused
     * by that write takes the conversion branch instead of formatting again; that branch clears
     * it.
     */
    public boolean isFormatting = false;
    /**
     * True after a delete key and false after a character key; the watchers read it so deleting
     * never takes the replace-whole-text path meant for the first keystroke.
     */
    public boolean isDeleting = false;
    /**
     * Built in onActivityCreated with ',' grouping and no decimals; formatAmountInput passes it
     * only the integer part of an amount.
     */
    public DecimalFormat amountFormat;
    /**
     * Last edited text with its commas stripped, kept by formatAmountInput.
     */
    public String rawAmount = "";
    @BindView(R.id.send_money_layout_input_field)
    public ViewGroup upperWrapper;
    @BindView(R.id.send_money_payin_input) public ViewGroup inputFieldLayout;
    @BindView(R.id.send_money_layout_payin) public ViewGroup payinLayout;
    @BindView(R.id.send_money_layout_payout) public ViewGroup payoutLayout;
    @BindView(R.id.send_money_layout_payin_currency_field) public ViewGroup payinCurrencyLayout;
    @BindView(R.id.send_money_layout_payout_currency_field) public ViewGroup payoutCurrencyLayout;
    @BindView(R.id.send_money_payout_input) public ViewGroup keyboardFieldLayout;
    @BindView(R.id.send_money_edtext_payin_amount) public PaymentInputEditText payinAmountEdText;
    @BindView(R.id.send_money_edtext_payout_amount) public PaymentInputEditText payoutAmountEdText;
    @BindView(R.id.send_money_calculator_payout_currency)
    public TextView payoutCurrencyTv;
    @BindView(R.id.send_money_calculator_payin_currency)
    public TextView payinCurrencyTv;
    @BindView(R.id.send_money_textview_payin_title)
    public TextView payinTitleTv;
    @BindView(R.id.send_money_textview_rate)
    public TextView rateTv;
    @BindView(R.id.send_money_textview_fee_label) public TextView feeLabelTv;
    @BindView(R.id.send_money_textview_fee)
    public TextView feeTv;
    @BindView(R.id.send_money_layout_discount_fee)
    public ViewGroup discountFeeLayout;
    @BindView(R.id.send_money_textview_discount_fee)
    public TextView discountFeeTv;
    @BindView(R.id.send_money_error_field_layout) public ViewGroup errorFieldLayout;
    @BindView(R.id.send_money_error_bg_layout) public ViewGroup errorBgLayout;

    @BindView(R.id.send_money_try_again) public TextView tryAgainBtn;
    @BindView(R.id.kb_send_money_container) public ViewGroup sendMoneyBtn;
    @BindView(R.id.kb_send_money_container_progress_bar) public ProgressBar sendMoneyBtnProgressBar;
    @BindView(R.id.over_payin_limit_hint_layout) public View overPayinLimitHintView;
    @BindView(R.id.send_money_calculator_keyboard_view)
    public CalculatorView calculatorKeyboardView;
    /**
     * Set by a watcher just before it rewrites its own field with setNumber; that watcher's next
     * call clears it and goes straight to colouring and formatting.
     */
    public boolean skipPayinWatcher = false;
    public boolean skipPayoutWatcher = false;
    @BindView(R.id.send_money_imageview_payin_help)
    public ImageView payinhelpBtn;
    @BindView(R.id.send_money_imageview_payout_flag)
    public CircularImageView payoutFlag;
    @BindView(R.id.send_money_imageview_payout_flag_bg)
    public ImageView payoutFlagBg;
    @BindView(R.id.send_money_imageview_payin_flag)
    public CircularImageView payinFlag;
    @BindView(R.id.send_money_imageview_payin_flag_bg)
    public ImageView payinFlagBg;
    @BindView(R.id.send_money_textview_payout_remittance_amount)
    public TextView remittanceAmount;


    public SharePrefsUtil prefs;
    public SendMoneyViewModel presenter;
    public CorridorRate corridorRate;
    public QuoteResult quoteResult;
    public String payoutCurrencyCode;
    /**
     * Rebuilt from each quote in showQuoteDetails and null until the first one; the watchers,
     * formatAmountInput and isOverPayinLimit test for null before using it.
     */
    public AmountConverter amountCalculator;
    public CorridorAnnouncement rateNoticeHelper;
    /**
     * -1 means no error was recorded; setLoading(false) hides the error background only while it
     * is still -1.
     */
    public int errorCode = -1;
    /**
     * Chooses which field getActiveAmountPair returns as primary; onResume sets it false when it
     * restores a saved pay-in amount.
     */
    public boolean isPayoutPrimary; // whether the user entered payout input
    /**
     * 0 until showQuoteResult sets it to the largest source limit among presenter.corridorRates.
     */
    public float maxSourceLimit = 0;
    /**
     * recipientData, recipientSource and presetCorridorRate are filled by onSendMoneyReady; with
     * isFromRecipient set, onActivityCreated uses them for the corridor, the presenter and the
     * toolbar header.
     */
    public RecipientDataInV4 recipientData;
    public int recipientSource;
    public CorridorRate presetCorridorRate;
    public boolean isFromRecipient;

    /**
     * Three paths per change: a rewrite this watcher made itself (skip flag), ordinary edits
     * (colour and format), and the first keystroke into a field marked as starting from empty,
     * where the typed input replaces the whole text. After any path the remittance line is
     * refreshed.
     */
    public AfterTextChangedWatcher payinWatcher = new AfterTextChangedWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (skipPayinWatcher) {
                skipPayinWatcher = false;
                updateAmountColors(payinAmountEdText);
                formatAmountInput(SendMoneyFragment.this, s, false);
                return;
            }
            // Ordinary path: the field already holds typed content, shows its hint, is empty, or a
            // delete is in progress.
            if (!payinAmountEdText.inputFromEmpty || payinAmountEdText.hintState || TextUtils.isEmpty(payinAmountEdText.getText()) || isDeleting) {
                updateAmountColors(payinAmountEdText);
                formatAmountInput(SendMoneyFragment.this, s, false);
            } else {
                String inputText;
                // When the currency has fractional units and the text has more decimals than
                // allowed, only the last typed character is kept; if the text were "0.005",
                // inputText would be "5".
                if (payinAmountEdText.isMinUnitBelowOne() && payinAmountEdText.hasExcessDecimals()) {
                    int index = (s.toString().length()) - 1;
                    char addedChar = s.toString().charAt(index);
                    inputText = String.valueOf(addedChar);
                } else {
                    inputText = s.toString();
                }
                // The skip flag makes the callback caused by setNumber take the early-return
                // branch, and clearing inputFromEmpty makes later keys append instead of
                // replacing.
                skipPayinWatcher = true;
                // Cleared so that the formatting pass which follows converts this field into the
                // other one rather than treating it as a converted write.
                AmountConverter.payoutInputSelected = false;
                payinAmountEdText.setIsInputFromEmpty(false);
                payinAmountEdText.setNumber(inputText);
                // Cursor goes to the end of the new text so the next key appends.
                payinAmountEdText.setSelection(payinAmountEdText.getText().length());
            }

            // Shows the amount that remains after fees
            String amountText = s.toString();
            // Runs only once a quote has set both targetCorridor and amountCalculator; the
            // currency code is looked up for formatting and for the label.
            CorridorRate targetCorridor = presenter.targetCorridor;
            if (targetCorridor != null && amountCalculator != null) {
                Currency payinCurrency = EmqApplication.instance.getBasicData().getCurrencyByCode(targetCorridor.getSource().getCurrency());
                String amount = amountText.replace(",", "");
                // The fee is formatted and then has its commas stripped so BigDecimal can parse
                // it.
                String fee = AmountConverter.payinFormat.format(amountCalculator.totalFee).replace(",", "");
                BigDecimal remittance;
                // Worked example: typing "1,000.50" with a total fee of 25 gives 1000.50 - 25 =
                // 975.50. Empty text gives 0, and a fee larger than the amount is clamped to 0.
                if (!amount.equalsIgnoreCase("") && amountCalculator != null) {
                    remittance = new BigDecimal(amount).subtract(new BigDecimal(fee));
                } else {
                    remittance = BigDecimal.ZERO;
                }
                if (remittance.signum() < 0) {
                    remittance = BigDecimal.ZERO;
                }
                remittanceAmount.setText(getString(R.string.amount_string_format,
                        AppHelper.formatAmount(remittance.toPlainString(), payinCurrency.code), payinCurrency.code));
            }
        }
    };

    /**
     * Same three paths as payinWatcher for the payout field, calling formatAmountInput with
     * isPayoutField true; it has no remittance step.
     */
    public AfterTextChangedWatcher payoutWatcher = new AfterTextChangedWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (skipPayoutWatcher) {
                skipPayoutWatcher = false;
                updateAmountColors(payoutAmountEdText);
                formatAmountInput(SendMoneyFragment.this, s, true);
                return;
            }

            if (!payoutAmountEdText.inputFromEmpty || payoutAmountEdText.hintState || TextUtils.isEmpty(payoutAmountEdText.getText()) || isDeleting) {
                updateAmountColors(payoutAmountEdText);
                formatAmountInput(SendMoneyFragment.this, s, true);
            } else {
                String inputText;
                if (payoutAmountEdText.isMinUnitBelowOne() && payoutAmountEdText.hasExcessDecimals()) {
                    int index = (s.toString().length()) - 1;
                    char addedChar = s.toString().charAt(index);
                    inputText = String.valueOf(addedChar);
                } else {
                    inputText = s.toString();
                }
                skipPayoutWatcher = true;
                AmountConverter.payoutInputSelected = false;
                payoutAmountEdText.setIsInputFromEmpty(false);
                payoutAmountEdText.setNumber(inputText);
                payoutAmountEdText.setSelection(payoutAmountEdText.getText().length());
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onOptionsItemSelected to receive the about menu item.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // After a state restore the fragment builds no view unless RecipientSendMoneyActivity
        // hosts it, and onActivityCreated stops early under the same condition, so the bound views
        // are never touched then.
        if (savedInstanceState != null && !(getActivity() instanceof RecipientSendMoneyActivity)) {
            return null;
        }

        rootView2 = inflater.inflate(R.layout.fragment_send_money, container, false);
        ButterKnife.bind(this, rootView2);

        prefs = SharePrefsUtil.getInstance(getActivity());

        // Setup calculator view
        calculatorKeyboardView.setTextColor(R.color.textColorHint);
        // Keypad presses arrive in calculatorCallback, which edits whichever amount field has
        // focus.
        calculatorKeyboardView.setCallback(calculatorCallback);

        EditTextSupport.prepare(payoutAmountEdText);
        EditTextSupport.prepare(payinAmountEdText);
        // Types 100 and 200 mark pay-in and payout; formatAmountInput converts only when the
        // primary field's type matches the field that changed.
        payinAmountEdText.setPaymentType(100);
        payoutAmountEdText.setPaymentType(200);

        // Hide keyboard
        payoutAmountEdText.setShowSoftInputOnFocus(false);
        payinAmountEdText.setShowSoftInputOnFocus(false);

        // to trigger on edit text click.
        payoutAmountEdText.setOnFocusChangeListener(new PayoutFocusListener(this));
        payinAmountEdText.setOnFocusChangeListener(new PayinFocusListener(this));

        // Each field stores its watcher and attaches it itself, which lets setupAmountField detach
        // and reattach it around resetToHint.
        payoutAmountEdText.setTextWatcher(payoutWatcher);
        payinAmountEdText.setTextWatcher(payinWatcher);
        payinAmountEdText.attachTextWatcher();
        payoutAmountEdText.attachTextWatcher();

        return rootView2;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the sizing runs once, after the first layout pass only.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int upperLayoutHeight = payinLayout.getHeight();
                int lowerLayoutHeight = payoutLayout.getHeight();
                // The space left in the input container after both rows is split evenly among the
                // three dividers: a 600 px container with rows of 250 and 260 px leaves 90 px, so
                // each divider gets 30 px. With no space left, the dividers keep their layout
                // sizes.
                int dividerHeight = inputFieldLayout.getHeight() - upperLayoutHeight - lowerLayoutHeight;
                if (dividerHeight > 0) {
                    int singleDividerHeight = dividerHeight / 3;
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, singleDividerHeight);
                    dividerUpperView.setLayoutParams(layoutParams);
                    dividerMiddleView.setLayoutParams(layoutParams);
                    dividerLowerView.setLayoutParams(layoutParams);
                }
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onOptionsItemSelected reads this query back when it opens the about page.
        setSearchQuery("send_money_calculator");

        loadingController = mLoadingProgressView;

        // Restored instances outside RecipientSendMoneyActivity have no view, so setup stops here.
        if (savedInstanceState != null) {
            if (!(getActivity() instanceof RecipientSendMoneyActivity)) {
                return;
            }
        }

        // Corridor matching below reads the customer's KYC nationality, so without a customer the
        // entry activity is started and nothing else is set up.
        if (EmqApplication.instance.getCustomer() == null) {
            EmqApplication.instance.startEntryActivity();
            return;
        }

        // Separators are fixed to ',' and '.' whatever the locale, matching the comma stripping
        // and '.' searches used throughout; 1234567 formats as "1,234,567".
        DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();

        dfs.setGroupingSeparator(',');
        dfs.setDecimalSeparator('.');
        amountFormat = new DecimalFormat("###,##0", dfs);
        // The presenter calls back into this fragment through ConfirmationView; onDestroy detaches
        // it.
        presenter = new SendMoneyViewModel();
        presenter.attachView(this);

        CorridorRepository repository = CorridorRepository.INSTANCE;
        List<CorridorRate> corridorRates = repository.getCorridorRates();
        // With no rates, the error panel is shown with code 11236 and no quote flow starts.
        if (corridorRates == null || corridorRates.isEmpty()) {
            showAccountError("", 11236);
        } else {
            Timber.d("prevCorridorRate is null");
            // Default corridor: the one matching the current country code and the customer's KYC
            // nationality.
            corridorRate = CorridorRepository.CorridorMatcher.findRateByCountries(
                    repository.getCorridorRates(),
                    EmqApplication.instance.getCountryCode(),
                    EmqApplication.instance.getCustomer().getKycNationality());

            Timber.d("prevCorridorRate is" + new Gson().toJson(corridorRate));
            // In the recipient flow the preset corridor replaces that match, and the recipient and
            // its index are handed to the presenter.
            if (isFromRecipient) {
                corridorRate = presetCorridorRate;
                int quoteIndex = sendMoneyData.quoteIndex;
                presenter.recipient = recipientData;
                presenter.recipientIndex = recipientSource;
            }
            // A set key_update_corridor flag forces the country match again, overriding a preset
            // corridor; it is cleared with commit so it is consumed once.
            if (SharePrefsUtil.getInstance(getActivity()).preferences.getBoolean("key_update_corridor", false)) {
                SharePrefsUtil.getInstance(getActivity()).preferences.edit().putBoolean("key_update_corridor", false).commit();
                corridorRate = CorridorRepository.CorridorMatcher.findRateByCountries(
                        repository.getCorridorRates(),
                        EmqApplication.instance.getCountryCode(),
                        EmqApplication.instance.getCustomer().getKycNationality());
            }
            // A matched corridor is shown at once, and PostRateUpdateRunnable is posted after the
            // platform's long animation time.
            if (corridorRate == null) {
                showAccountError("", 11236);
            } else {
                showCorridorRate(corridorRate);
                Handler handler = new Handler();
                handler.postDelayed(new PostRateUpdateRunnable(this), getResources().getInteger(android.R.integer.config_longAnimTime));
            }
        }

        // Try again
        SpannableString content = new SpannableString(getString(R.string.send_money_try_again));
        // Underlines the whole "try again" text; tapping it runs SendMoneyRateClickListener.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tryAgainBtn.setText(content);
        tryAgainBtn.setOnClickListener(new SendMoneyRateClickListener(this));

        // Recipient flow: the pay-in field takes focus, upperWrapper is hidden and the rate text
        // reset, and in RecipientSendMoneyActivity the toolbar gets a back arrow plus the
        // recipient's name and avatar instead of a title.
        if (isFromRecipient) {
            payinAmountEdText.setFocusable(true);
            payinAmountEdText.requestFocus();
            rateTv.setText(getString(R.string.send_money_rate_string_default));
            upperWrapper.setVisibility(View.GONE);
            if (getActivity() instanceof RecipientSendMoneyActivity) {
                RecipientSendMoneyActivity parentActivity = (RecipientSendMoneyActivity) getActivity();
                parentActivity.mMenuBtn.setImageResource(R.drawable.vector_ic_arrow_back_white_24dp);
                parentActivity.mMenuBtn.setOnClickListener(new SendMoneyBackClickListener(this));
                parentActivity.setSupportActionBar(parentActivity.mToolbar);
                parentActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
                RecipientDataInV4 recipientData = this.recipientData;
                parentActivity.mToolbarTitle.setVisibility(View.GONE);
                parentActivity.avatarLayout.setVisibility(View.VISIBLE);
                String name = AppUtils.getRecipientV4Name(recipientData);
                parentActivity.nameTv.setText(name);
                // Without an avatar thumbnail the image is cleared and the default avatar shown;
                // otherwise Glide loads it into avatarImg.
                if (TextUtils.isEmpty(recipientData.avatar_thumb)) {
                    parentActivity.avatarImg.setImageBitmap(null);
                    parentActivity.avatarDefaultImg.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(parentActivity)
                            .load(recipientData.avatar_thumb)
                            .listener(new AvatarImageListener(parentActivity))
                            .into(parentActivity.avatarImg);
                }
            }
        }

        // Cancel
        cancelButton.setOnClickListener(new CloseSendMoneyClickListener(this));

        payinhelpBtn.setOnClickListener(new PayInLimitHelpClickListener(this));

        // Block sending while the TWN send money feature is suspended

        FragmentActivity host = requireActivity();
        SharePrefsUtil prefs = SharePrefsUtil.getInstance(host);
        // The suspension flag comes from the stored version's feature toggles, and the country
        // comparison ignores case.
        boolean isSuspendTwn  = prefs.getVersion().feature_toggle.getTwn_send_money_suspend();

        EmqApplication app = EmqApplication.instance;
        String code = app.getCountryCode();
        boolean isCountry;

        isCountry =  isSuspendTwn && StringsKt.equals(code, Country.CODE_TWN, true);

        // The dialog has no close button; its single OK button runs DialogDismissAction2 with
        // SendMoneyFinishAction.
        if(isCountry) {
            Activity activity = requireActivity();
            SendMoneyFinishAction btnEvent = new SendMoneyFinishAction(this);
            OneButtonDialog.OneButtonDialogBuilder builder = new OneButtonDialog.OneButtonDialogBuilder(activity);
            builder.iconView.setImageResource(R.drawable.vector_ic_general_alert_60dp);
            int color = ContextCompat.getColor(activity, R.color.under_maintenance);
            builder.iconView.setColorFilter(color);
            builder.setTitle(R.string.dialog_service_suspend_title);
            builder.setDescription(R.string.dialog_twn_service_suspend_desc);
            String okText = activity.getString(R.string.button_text_ok);
            builder.buttonTextView.setText(okText);
            DialogDismissAction2 dismissAction = new DialogDismissAction2(builder, btnEvent);
            builder.buttonView.setOnClickListener(dismissAction);
            builder.setCloseVisible(false);
            builder.dialog.show();
        }
    }

    /**
     * Turns keypad presses into edits of the focused amount field; the field's watcher then
     * handles formatting and conversion.
     */
    public CalculatorView.Callback calculatorCallback =
            new CalculatorView.Callback() {
                @Override
                public void onCharClick(String text) {
                    AmountFieldPair fields = getActiveAmountPair();
                    // Decimal limit: in a fractional currency, once typed content exists and the
                    // cursor sits after the '.', a key is ignored when the decimals already reach
                    // getMaxInputDecimalLength. With a limit of 2, "12.34" has dot index 2 and 5 -
                    // 2 - 1 = 2 decimals, so nothing is added. A '.' at index 0 skips this check.
                    if (!(fields.primaryField.inputFromEmpty) && fields.primaryField.isMinUnitBelowOne()) {
                        int dotIndex = fields.primaryField.getText().toString().indexOf(".");
                        if (dotIndex > 0 && fields.primaryField.getSelectionStart() > dotIndex) {
                            int decimalScale = fields.primaryField.getMaxInputDecimalLength();
                            int decimalIndex = fields.primaryField.getText().toString().indexOf(".");
                            int decimalLength = decimalIndex > 0
                                    ? fields.primaryField.getText().toString().length() - decimalIndex - 1
                                    : 0;
                            if (decimalLength >= decimalScale) {
                                return;
                            }
                        }
                    }
                    // for non decimal input, i.e. JPY, no need to process "."
                    if (!(fields.primaryField.isMinUnitBelowOne()) && text.equals(".")) {
                        return;
                    }

                    isDeleting = false;

                    Timber.d("buttonCharClick: " + text);

                    // Only the window's focused view is edited, and only when it is one of the two
                    // amount fields; the checks above used the pair chosen by isPayoutPrimary.
                    View focusView = getActivity().getWindow().getCurrentFocus();
                    if (focusView != null) {
                        if (focusView.getId() == R.id.send_money_edtext_payin_amount
                                || focusView.getId() == R.id.send_money_edtext_payout_amount) {
                            EditText editText = (EditText) focusView;
                            Editable editable = editText.getText();
                            int start = editText.getSelectionStart();
                            // Each field takes one '.' at most, and into empty text it goes in as
                            // "0.".
                            if (".".equals(text)) {
                                if (!editable.toString().contains(text)) {
                                    if (editable.length() == 0) {
                                        editable.insert(0, "0.");
                                    } else {
                                        editable.insert(start, text);
                                    }
                                }
                            } else if ((editable.length() == 1 && editable.toString().equals("0"))) {
                                editable.replace(0, 1, text);
                            } else {
                                editable.insert(start, text);
                            }
                        }
                    }
                }

                @Override
                public void onDeleteClick(boolean allClear) {
                    AmountFieldPair fields = getActiveAmountPair();

                    isDeleting = true;

                    // An amount that is already zero returns to the hint instead of being edited:
                    // text "0" for fractional currencies, a zero getAmount for whole-unit ones.
                    if (fields.primaryField.isMinUnitBelowOne()) {
                        if (fields.primaryField.getText().toString().equals("0")) {
                            fields.primaryField.resetToHint();
                            return;
                        }
                    } else {
                        if (fields.primaryField.getAmount().doubleValue() == 0D) {
                            fields.primaryField.resetToHint();
                            return;
                        }
                    }

                    View focusView = getActivity().getWindow().getCurrentFocus();

                    if (focusView != null) {
                        if (focusView.getId() == R.id.send_money_edtext_payin_amount
                                || focusView.getId() == R.id.send_money_edtext_payout_amount) {
                            EditText editText = (EditText) focusView;
                            Editable editable = editText.getText();
                            int start = editText.getSelectionStart();
                            // Nothing is deleted with the cursor at position 0.
                            if (editable != null && start > 0) {
                                if (!allClear) {
                                    if (TextUtils.isEmpty(editable)) {
                                        editable.clear();
                                    } else {
                                        if (fields.primaryField.isMinUnitBelowOne()) {
                                            if (fields.primaryField.getText().toString().equals("0")) {
                                                editable.clear();
                                                clearAmountInput(SendMoneyFragment.this);
                                            } else {
                                                // A field showing its hint is not edited character
                                                // by character.
                                                if (fields.primaryField.hintState) return;
                                                deleteCharAt(SendMoneyFragment.this, editable, start, fields);
                                            }
                                        } else if (Double.parseDouble(editable.toString().replace(",", "")) == 0) {
                                            // this are JPY or any of those currencies that does not have .
                                            editable.clear();
                                            clearAmountInput(SendMoneyFragment.this);
                                        } else {
                                            deleteCharAt(SendMoneyFragment.this, editable, start, fields);
                                        }
                                    }
                                } else {
                                    //clear all
                                    editable.clear();
                                    // Clear-all refreshes the send button right away and then
                                    // resets the pair through clearAmountInput.
                                    updateSendButton();
                                    clearAmountInput(SendMoneyFragment.this);
                                }
                            }
                        }
                    }
                }
            };

    @Override
    public void onResume() {
        // The host is cast without a type check, so isFromRecipient must only be true inside
        // RecipientSendMoneyActivity.
        if (isFromRecipient) {
            ((RecipientSendMoneyActivity) getActivity()).mToolbar.setVisibility(View.VISIBLE);
        }

        SendMoneyState sendMoneyData = this.sendMoneyData;
        // With quoteIndex 1103 the saved transfer's source amount goes back into the pay-in field,
        // and pay-in becomes primary again.
        if (sendMoneyData != null
                && sendMoneyData.quoteIndex == 1103) {
            payinAmountEdText.setNumber(sendMoneyData.transfer.source_amount.units);
            isPayoutPrimary = false;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's link to this fragment once it is destroyed.
        WeakViewHolder presenter = this.presenter;
        if (presenter != null) {
            presenter.attachView(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the about item is handled here; everything else goes to the superclass.
        if (item.getItemId() != R.id.send_money_about) {
            return super.onOptionsItemSelected(item);
        }
        EmqApplication.instance.openAboutPage(getActivity(), getSearchQuery(), false);
        return true;
    }

    // As backspace
    public static void deleteCharAt(SendMoneyFragment fragment, Editable editable, int start, AmountFieldPair fields) {
        // Deletes the character before the cursor, or the digit before a grouping comma when the
        // comma is there: "1,234" with the cursor after the comma (start 2) loses the "1" and
        // becomes ",234", which the watcher regroups to "234". Callers ensure start > 0.
        int index = start - 1;
        if (editable.charAt(index) == ',') {
            editable.delete(start - 2, index);
        } else {
            editable.delete(index, start);
        }

        // When the result is zero, the active field is marked as starting from empty so the next
        // key replaces its text, and the other field returns to its hint.
        if (fields.primaryField.isZeroAmount()) {
            AmountFieldPair fields2 = fragment.getActiveAmountPair();
            fields2.primaryField.setIsInputFromEmpty(true);
            fields2.secondaryField.resetToHint();
        }
    }

    /**
     * Primary is the field the user types into, per isPayoutPrimary; secondary receives the
     * converted amount.
     */
    public static class AmountFieldPair {
        public PaymentInputEditText primaryField;
        public PaymentInputEditText secondaryField;
    }

    @NonNull
    public final AmountFieldPair getActiveAmountPair() {
        AmountFieldPair fields = new AmountFieldPair();
        if (isPayoutPrimary) {
            fields.primaryField = payoutAmountEdText;
            fields.secondaryField = payinAmountEdText;
        } else {
            fields.primaryField = payinAmountEdText;
            fields.secondaryField = payoutAmountEdText;
        }
        return fields;
    }

    public static void clearAmountInput(SendMoneyFragment fragment) {
        // The next key in the active field will replace its text, and the other field shows its
        // hint again.
        AmountFieldPair fields = fragment.getActiveAmountPair();
        fields.primaryField.setIsInputFromEmpty(true);
        fields.secondaryField.resetToHint();
    }

    // Reformats the edited amount, or converts it into the other field when the change came from formatting
    public static void formatAmountInput(SendMoneyFragment activity, Editable editable, boolean isPayoutField) {
        // Swallows exactly one call; showLoading sets the flag around each resetToHint.
        if (activity.skipNextUpdate) {
            activity.skipNextUpdate = false;
            return;
        }

        PaymentInputEditText editText;
        if (isPayoutField) {
            editText = activity.payoutAmountEdText;
        } else {
            editText = activity.payinAmountEdText;
        }

        // Second pass: the setNumber at the end of the first branch comes back here through the
        // field's watcher with isFormatting set.
        if (activity.isFormatting) {
            // trigger when the text being changed is the other text from the conversion
            if (AmountConverter.payoutInputSelected) {
                AmountConverter.payoutInputSelected = false;
            } else {
                AmountFieldPair fields = activity.getActiveAmountPair();
                if (editable.length() == 0) {
                    // Set before the other field is written so that field's own second pass lands
                    // in the branch above and does not convert back.
                    AmountConverter.payoutInputSelected = true;
                    fields.secondaryField.resetToHint();
                } else {
                    AmountConverter.payoutInputSelected = true;
                    if (activity.amountCalculator != null) {
                        // Converts only with a positive amount and when the edited field is the
                        // primary one by type: pay-in (100) edited while pay-in is primary, or
                        // payout (200) while payout is primary.
                        if ((fields.primaryField.getAmount() > 0)
                                && ((!isPayoutField && fields.primaryField.getType() == 100)
                                        || (isPayoutField && fields.primaryField.getType() == 200))) {
                            AmountConverter.AmountResult result =
                                    activity.amountCalculator.calculateAmounts(editable.toString(), fields.secondaryField);
                            // payoutInput picks the side to copy: the pay-in amount when the
                            // result is payout-driven, otherwise the payout amount.
                            String amount = result.payoutInput ? result.payinAmount : result.payoutAmount;
                            fields.secondaryField.setNumber(amount);
                        } else {
                            // allows back the listener and allow to trigger updateSend button
                            AmountConverter.payoutInputSelected = false;
                        }
                    }
                    // The over-limit hint and the send button are refreshed after every non-empty
                    // second pass, whether or not a conversion ran.
                    activity.overPayinLimitHintView.setVisibility(activity.isOverPayinLimit() ? View.VISIBLE : View.GONE);
                    activity.updateSendButton();
                }
            }
            // Cleared in every second-pass case, so the next user edit is formatted again.
            activity.isFormatting = false;
        } else {
            // First pass: strip commas, regroup the integer part and keep the cursor at the same
            // distance from the end of the text.
            int selectionStart = editText.getSelectionStart();
            // Count of characters after the cursor; the new cursor is formatted.length() minus
            // this, so "1234" with the cursor at the end becomes "1,234" with the cursor at 5.
            int length = editable.toString().length() - selectionStart;

            activity.rawAmount = editable.toString().replace(",", "");
            int index = activity.rawAmount.indexOf(".");

            String cache;
            String formatted;
            int formattedLength;

            int decimalLength = 0;
            // decimalLength counts the '.' as well: "1234.5" gives index 4, decimalLength 2 and
            // cache "1234".
            if (index > 0) {
                decimalLength = activity.rawAmount.substring(index).length();
                cache = activity.rawAmount.substring(0, index);
            } else {
                cache = "";
            }

            // Empty text shows the hint, with the hint's own cursor position.
            if (TextUtils.isEmpty(activity.rawAmount)) {
                formatted = editText.getHintString();
                formattedLength = editText.getEmptyHintStringSelection();
            } else if (decimalLength > 0) {
                // The integer part is regrouped and the decimals kept exactly as typed, so
                // "1234.5" becomes "1,234.5".
                formatted = activity.amountFormat.format(new BigDecimal(cache)) + activity.rawAmount.substring(index);
                formattedLength = formatted.length() - length;
            } else {
                // A zero value stays "0" for fractional currencies and turns back into the hint
                // for whole-unit ones; "000" gives "0" or the hint.
                if (Double.parseDouble(activity.rawAmount) == 0) {
                    if (editText.isMinUnitBelowOne()) {
                        formatted = "0";
                        formattedLength = 1;
                    } else {
                        formatted = editText.getHintString();
                        formattedLength = editText.getEmptyHintStringSelection();
                    }
                } else {
                    // ".5" in a fractional currency becomes "0.5"; any other text is regrouped, so
                    // "012" gives "12".
                    if (editText.isMinUnitBelowOne() && activity.rawAmount.startsWith(".")) {
                        formatted = "0" + activity.rawAmount;
                    } else {
                        formatted = activity.amountFormat.format(new BigDecimal(activity.rawAmount));
                    }
                    formattedLength = formatted.length() - length;
                }
            }

            // Set before the write so the watcher call caused by the new text takes the conversion
            // branch.
            activity.isFormatting = true;

            editText.setNumber(formatted);

            // The cursor moves only when the computed position lies within the new text.
            if (formattedLength <= editText.getText().length() && formattedLength >= 0) {
                editText.setSelection(formattedLength);
            }
        }
    }

    public void updateSendButton() {
        // Both fields need non-zero amounts; the click listener is removed when disabled, and the
        // first child's enabled state follows the container.
        if (!payinAmountEdText.isZeroAmount() && !payoutAmountEdText.isZeroAmount()) {
            sendMoneyBtn.setEnabled(true);
            if (sendMoneyBtn.getChildAt(0) != null) {
                sendMoneyBtn.getChildAt(0).setEnabled(true);
            }
            sendMoneyBtn.setOnClickListener(new SendMoneyProfileClickListener(this));
        } else {
            sendMoneyBtn.setEnabled(false);
            if (sendMoneyBtn.getChildAt(0) != null) {
                sendMoneyBtn.getChildAt(0).setEnabled(false);
            }
            sendMoneyBtn.setOnClickListener(null);
        }
    }

    public final void setupAmountField(PaymentInputEditText editText, String currencyCode) {
        // The currency code must be known to the basic data, since min_unit is read from the
        // lookup result.
        Currency currency = EmqApplication.instance.getBasicData().getCurrencyByCode(currencyCode);
        editText.setMinUnit(currency.min_unit);
        // The watcher is detached around resetToHint so the reset runs neither formatting nor
        // conversion, then reattached.
        TextWatcher watcher = editText.textWatcher;
        if (watcher != null) {
            editText.removeTextChangedListener(watcher);
        }
        editText.resetToHint();
        editText.setSelection(editText.getEmptyHintStringSelection());
        editText.attachTextWatcher();
        updateAmountColors(payinAmountEdText, payoutAmountEdText);
    }

    public final boolean isOverPayinLimit() {
        AmountConverter converter = this.amountCalculator;
        if (converter == null) {
            return false;
        }
        // The pay-in amount from the last conversion, commas stripped, is compared with
        // maxSourceLimit: "12,500.00" against a limit of 10000 is over.
        return Float.valueOf(converter.result.payinAmount.replace(",", "")).floatValue() > maxSourceLimit;
    }

    public final void updateAmountColors(PaymentInputEditText... editTexts) {
        // For non-empty text, zero is drawn in half-alpha white, except that a fractional-currency
        // field reading "0", "0." or "0.0" stays white; "0.00" and a whole-unit "0" are dimmed.
        // Empty text keeps its colour.
        for (int i = 0; i < editTexts.length; ++i) {
            String amount = editTexts[i].getText().toString().replace(",", "");
            if (!TextUtils.isEmpty(amount)) {
                if (editTexts[i].isMinUnitBelowOne() && (amount.replace(".", "").equals("0") || amount.equals("0.0"))) {
                    editTexts[i].setTextColor(getResources().getColor(android.R.color.white));
                } else if (Float.parseFloat(amount) == 0) {
                    editTexts[i].setTextColor(getResources().getColor(R.color.white_alpha50));
                } else {
                    editTexts[i].setTextColor(getResources().getColor(android.R.color.white));
                }
            }
        }
    }

    public final void setErrorVisible(boolean isVisible) {
        // Returns early when already in the requested state; showing also resets the rate text and
        // disables the keypad, and hiding enables it again.
        if (isVisible) {
            if (errorFieldLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            rateTv.setText(getString(R.string.send_money_rate_string_default));
            errorFieldLayout.setVisibility(View.VISIBLE);
            errorBgLayout.setVisibility(View.VISIBLE);
            calculatorKeyboardView.setEnabled(false);
        } else {
            if (errorFieldLayout.getVisibility() == View.GONE) {
                return;
            }
            errorFieldLayout.setVisibility(View.GONE);
            errorBgLayout.setVisibility(View.GONE);
            calculatorKeyboardView.setEnabled(true);
        }
    }

    @Override
    public void onSendMoneyReady(SendMoneyState data) {
        // The recipient, its index and the selected corridor are read from the sendMoneyData
        // field; onActivityCreated applies them because isFromRecipient is now set.
        isFromRecipient = true;
        SendMoneyState sendMoneyData = this.sendMoneyData;
        recipientData = sendMoneyData.recipientData;
        recipientSource = sendMoneyData.recipientIndex;
        presetCorridorRate = sendMoneyData.selectedCorridor;
    }

    @Override
    public void showFundSources(int i) {
    }

    @Override
    public void showRemarks() {
    }

    @Override
    public void showLoading() {
        // skipNextUpdate is set before each reset, so if a reset triggers a field's watcher, its
        // formatting pass is skipped.
        skipNextUpdate = true;
        payinAmountEdText.resetToHint();
        skipNextUpdate = true;
        payoutAmountEdText.resetToHint();
    }

    @Override
    public void showErrorMessage(String message) {
        showMessage(message);
    }

    @Override
    public void showEmptyState() {
        getActivity().finish(); // close activity
    }

    @Override
    public void showAccountError(String message, int customErrorCode) {
        Timber.d("onQuoteFailure");
        errorCode = customErrorCode;
        quoteResult = null;
        setErrorVisible(true);

        SharePrefsUtil.getInstance(getActivity()).setPrevCorridorJson("");
    }

    /**
     * Shows the details of a corridor rate
     *
     * @param corridorRate corridor rate details
     */

    @Override
    public void showCorridorRate(CorridorRate corridorRate) {
        String payoutCountryCode, payoutCurrencyCode, payinCurrencyCode, payinCountryCode;
        rateTv.setText(getString(R.string.send_money_rate_string_default));

        // A preset corridor takes priority over the argument for codes and flags; otherwise the
        // argument is used and, when no corridor was stored yet, it becomes this.corridorRate and
        // is saved as the previous corridor.
        if (presetCorridorRate != null) {
            payinCountryCode = presetCorridorRate.getSource().getCountry();
            payoutCountryCode = presetCorridorRate.getDest().getCountry();

            payoutCurrencyCode = EmqApplication.instance.getBasicData().getCurrencyByCode(
                    presetCorridorRate.getDest().getCurrency()).code;
            payinCurrencyCode = EmqApplication.instance.getBasicData().getCurrencyByCode(
                    presetCorridorRate.getSource().getCurrency()).code;
        } else {
            if (this.corridorRate == null) {
                this.corridorRate = corridorRate;
                prefs.setPrevCorridor(corridorRate);
            }

            payinCountryCode = corridorRate.getSource().getCountry();
            payoutCountryCode = corridorRate.getDest().getCountry();

            payoutCurrencyCode = EmqApplication.instance.getBasicData().getCurrencyByCode(
                    corridorRate.getDest().getCurrency()).code;
            payinCurrencyCode = EmqApplication.instance.getBasicData().getCurrencyByCode(
                    corridorRate.getSource().getCurrency()).code;
        }

        payinCurrencyTv.setText(payinCurrencyCode);
        payoutCurrencyTv.setText(payoutCurrencyCode);

        Country payinCountry = EmqApplication.instance.getBasicData().getCountryByCode(payinCountryCode);
        // Flags are set only for countries with a short code; the pay-in flag's visibility comes
        // from AppHelper.getCorridorDiscount.
        if (payinCountry != null && !TextUtils.isEmpty(payinCountry.short_code)) {
            payinFlag.setImageResource(AppUtils.getDrawableResId(payinCountry.short_code));
            payinFlag.setVisibility(AppHelper.getCorridorDiscount(payinCountry.code));
            payinFlagBg.setImageResource(AppUtils.getBackgroundResId(payinCountry.code, true));
            payinFlagBg.setVisibility(AppHelper.getCorridorDiscount(payinCountry.code));
        }

        Country payoutCountry = EmqApplication.instance.getBasicData().getCountryByCode(payoutCountryCode);
        if (payoutCountry != null && !TextUtils.isEmpty(payoutCountry.short_code)) {
            payoutFlag.setImageResource(AppUtils.getDrawableResId(payoutCountry.short_code));
            payoutFlagBg.setImageResource(AppUtils.getBackgroundResId(payoutCountry.code, false));
        }

        // resets amount states
        setupAmountField(payoutAmountEdText, payoutCurrencyCode);
        setupAmountField(payinAmountEdText, payinCurrencyCode);

        // Kept for the PHP amount check in showProfileUpdated.
        this.payoutCurrencyCode = payoutCurrencyCode;
    }

    /**
     * Shows the details of a quote result
     *
     * @param quoteResult     quote result details
     */

    @Override
    public void showQuoteResult(QuoteResult quoteResult) {
        Timber.d("onQuoteSuccess");
        this.quoteResult = quoteResult;
        setErrorVisible(false);
        errorBgLayout.setVisibility(View.GONE);
        calculatorKeyboardView.setEnabled(true);

        // The limit shown and checked is the largest source limit among the presenter's corridors,
        // parsed as floats: limits "5000" and "10000" give 10000.
        float byLimit2 = 0f;
        for (CorridorRate corridorRate2 : presenter.corridorRates) {
            if (Float.valueOf(corridorRate2.getSourceLimit()) > byLimit2) {
                byLimit2 = Float.valueOf(corridorRate2.getSourceLimit());
            }
        }
        maxSourceLimit = byLimit2;

        CorridorRate corridorRate = presenter.targetCorridor;
        String countryCode = presenter.sourceCountry;

        showQuoteDetails(corridorRate, quoteResult);

        SendMoneyState sendMoneyData = this.sendMoneyData;
        // With transferIndex 2001 the error panel is shown again, with the common message, after a
        // successful quote.
        if (sendMoneyData != null && sendMoneyData.transferIndex == 2001) {
            mErrorRetryTextFirstLine.setText(getString(R.string.error_msg_common));
            setErrorVisible(true);
        }

        // Tells the rate widget receiver to refresh every rate widget with the new rates.
        Intent widgetUpdaterIntent = new Intent(getActivity(), RateWidgetBroadcastReceiver.class);
        widgetUpdaterIntent.setAction("ACTION_APP_WIDGET_UPDATE_ALL_RATE_WIDGET");
        getActivity().sendBroadcast(widgetUpdaterIntent);
        // The pay-in help button is shown only when the source country is TWN.
        payinhelpBtn.setVisibility(countryCode.equals(Country.CODE_TWN) ? View.VISIBLE : View.GONE);

        // Needs this.corridorRate to be set; its countries are used while the presenter's target
        // corridor is passed as the last argument.
        uiHelper.bindCorridor(this.corridorRate.getSource().getCountry(), this.corridorRate.getDest().getCountry(),
                 EmqApplication.instance.getCustomer().kyc_tier, corridorRate);

        rateNoticeHelper = new CorridorAnnouncement(presenter.targetCorridor, true);
        // The maintenance dialog is shown when isWithinWindow(0) holds and the app is not running
        // in test mode.
        if (rateNoticeHelper.isWithinWindow(0) && !EmqApplication.instance.isInTest()) {
            rateNoticeHelper.showMaintenanceDialog(getActivity(), UnitResultFunction.INSTANCE);
        }

    }

    /**
     * Show quote details on the calculator view
     *
     * @param corridorRate corridor rate details
     * @param quoteResult  quote result details
     */

    public void showQuoteDetails(CorridorRate corridorRate, QuoteResult quoteResult) {
        Timber.d("payoutCountrySelected");
        Currency payin = EmqApplication.instance.getBasicData().getCurrencyByCode(corridorRate.getSource().getCurrency());
        Currency payout = EmqApplication.instance.getBasicData().getCurrencyByCode(corridorRate.getDest().getCurrency());

        payinCurrencyTv.setText(payin.code);
        payoutCurrencyTv.setText(payout.code);

        // Set so the formatting pass of the field written below counts as a converted write and is
        // not converted back.
        AmountConverter.payoutInputSelected = true;
        amountCalculator = new AmountConverter(payin, quoteResult);

        String currency = corridorRate.getSource().getCurrency();
        // The title is the total-to-pay label with the maximum in parentheses, so maxSourceLimit
        // must already be set by showQuoteResult.
        String maxAmountText = " (" + String.format(getString(R.string.payin_max_amount),
                AppHelper.formatAmount(String.valueOf(maxSourceLimit), currency), currency.toUpperCase()) + ")";
        payinTitleTv.setText(getString(R.string.transaction_detail_label_total_to_pay) + maxAmountText);

        Timber.d("scale from basicData: " + AmountConverter.decimalPlaces(payin.min_unit)
                + " " + AmountConverter.decimalPlaces(payout.min_unit));

        Timber.d("scale from quote: " + AppHelper.getCurrencyScale(quoteResult.quote.quote.input)
                + " " + AppHelper.getCurrencyScale(quoteResult.quote.quote.output));

        // The rate is shown with trailing zeros trimmed, followed by the payout currency code.
        rateTv.setText(getString(
                R.string.amount_string_format, AppHelper.trimTrailingZeros(quoteResult.quote.quote.rate), payout.code));

        FeeSummary feeDetails = new FeeSummary(getActivity(), this.quoteResult.quote.quote.fees, payin.code);

        // With a discount the regular fee is struck through; setFlags replaces every paint flag,
        // and 0 clears the strike again.
        if (feeDetails.hasDiscount()) {
            discountFeeLayout.setVisibility(View.VISIBLE);
            discountFeeTv.setText(feeDetails.discountText());
            feeTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            discountFeeLayout.setVisibility(View.GONE);
            feeTv.getPaint().setFlags(0);
        }

        feeLabelTv.setText(feeDetails.feeLabel());
        feeTv.setText(feeDetails.feeText());

        // The payout currency row opens the rate dialog only outside the recipient flow.
        if (!isFromRecipient) {
            payoutCurrencyLayout.setOnClickListener(new ShowRateDialogClickListener(this));
        } else {
            payoutCurrencyLayout.setOnClickListener(null);
        }

        AmountFieldPair fields = getActiveAmountPair();
        // An amount already entered is converted again with the new quote into the other field;
        // otherwise both fields return to their hints and the primary is marked as starting from
        // empty.
        if (fields.primaryField.getAmount() > 0) {
            // triggers the payout/payin conversion in the other text field
            AmountConverter.AmountResult result =
                    amountCalculator.calculateAmounts(fields.primaryField.getText().toString(), fields.secondaryField);
            String resultAmount = result.payoutInput ? result.payinAmount : result.payoutAmount;
            fields.secondaryField.setNumber(resultAmount);
            fields.secondaryField.setSelection(resultAmount.length());
        } else {
            fields.primaryField.resetToHint();
            fields.primaryField.setIsInputFromEmpty(true);
            fields.secondaryField.resetToHint();
        }
        // Focus goes to the primary field, which the keypad then edits.
        fields.primaryField.requestFocus();

        updateSendButton();
    }

    @Override
    public void setLoading(boolean isLoading) {
        // While loading, the error background covers the calculator and the error text is hidden;
        // afterwards the background is removed only if no error code was recorded.
        if (isLoading) {
            errorBgLayout.setVisibility(View.VISIBLE);
            errorFieldLayout.setVisibility(View.GONE);
        } else if (errorCode == -1) {
            errorBgLayout.setVisibility(View.GONE);
        }
        applyLoading(isLoading);
    }

    /**
     * Show/hide loading progress bar status
     *
     * @param showLoading Show or hide the loading progress bar
     */

    @Override
    public void setActionLoading(boolean showLoading) {
        // INVISIBLE keeps the progress bar's space in the layout; the button cannot be clicked
        // while loading.
        sendMoneyBtnProgressBar.setVisibility(showLoading ? View.VISIBLE : View.INVISIBLE);
        sendMoneyBtn.setClickable(!showLoading);
    }

    @Override
    public void setAccountIndex(int customErrorCode) {
        Timber.d("onNetworkFailure");
        // Same as showAccountError, but the stored previous corridor is kept.
        errorCode = customErrorCode;
        quoteResult = null;
        setErrorVisible(true);
    }

    @Override
    public void showQuoteFailure(String message, int customErrorCode) {
        Timber.d("onGetCorridorFailure");
        // Unlike the two error callbacks above, keeps quoteResult.
        errorCode = customErrorCode;
        setErrorVisible(true);
    }

    @Override
    public void clearErrors() {
        // Stored corridor and proxy data are cleared before the chooser opens with empty
        // destination extras; its result returns under 11111.
        SharePrefsUtil.getInstance(getActivity()).setPrevCorridorJson("");
        SharePrefsUtil.getInstance(getActivity()).setProxyData("");
        Intent intent = new Intent(getActivity(), SendMoneyChooserActivity.class);
        intent.putExtra("chooser_type", 0);
        intent.putExtra("country_dest", "");
        intent.putExtra("country_dest_currency", "");
        startActivityForResult(intent, 11111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches by request code: 8027 (resubmission from showProfileUpdated) always ends with
        // showEmptyState; 11111 (chooser from clearErrors) applies the chosen corridor; 11112
        // quotes the target corridor again unless the result is 11. Other codes do nothing.
        SendMoneyViewModel presenter = this.presenter;
        if (requestCode != 8027) {
            if (requestCode != 11111) {
                if (requestCode == 11112) {
                    Timber.d("onActivityResult: REQUEST_CODE_CHOOSE_RECIPIENT");
                    if (resultCode == Activity.RESULT_OK) {
                        Timber.d("Commit Success");
                        presenter.getView().showLoading();
                    } else if (resultCode == 11) {
                        Timber.d("Commit Cancel");
                        presenter.getView().showEmptyState();
                        return;
                    }
                    // Any result other than 11 gets here, RESULT_OK after showLoading; source and
                    // destination types come from the target corridor before doQuote2.
                    presenter.sourceType = presenter.targetCorridor.getSource().getType();
                    presenter.destType = presenter.targetCorridor.getDest().getType();
                    presenter.doQuote2(presenter.targetCorridor);
                }
            } else {
                Timber.d("onActivityResult: REQUEST_CODE_CHOOSE_CORRIDOR");
                if (data == null) {
                    // With no data the screen ends only if no previous corridor is stored.
                    if (SharePrefsUtil.getInstance(EmqApplication.instance.getBaseContext()).getPrevCorridor() == null) {
                        presenter.getView().showEmptyState();
                    }
                } else {
                    // The chosen corridor is shown first, then handed to the presenter.
                    CorridorRate selectedCorridor = (CorridorRate) data.getParcelableExtra("corridor");
                    presenter.getView().showCorridorRate(selectedCorridor);
                    presenter.selectCorridor(selectedCorridor);
                }
            }
        } else {
            presenter.getView().showEmptyState();
        }
    }

    @Override
    public void showProfileUpdated() {
        // A KYC status code other than 2 opens resubmission, whose return ends the screen;
        // otherwise a send from TWN to a country other than the customer's KYC nationality gets a
        // one-button notice and stops there.
        if (KycDocumentHelper.computeKycStatusCode() != 2) {
            setSearchQuery("send_money_resubmit_data");
            startActivityForResult(new Intent(getActivity(), ReSubmissionActivity.class), 8027);
        } else {
            if (EmqApplication.instance.getCountryCode().equalsIgnoreCase(Country.CODE_TWN) && !corridorRate.getDest().getCountry().equalsIgnoreCase(EmqApplication.instance.getCustomer().getKycNationality())) {
                String title = getResources().getString(R.string.confirmation_error_sendbox_scope_title);
                String message = getResources().getString(R.string.confirmation_error_sendbox_scope_desc);

                OneButtonDialog.OneButtonDialogBuilder builder = new OneButtonDialog.OneButtonDialogBuilder(getActivity());
                builder.titleView.setText(title);
                builder.descView.setText(message);

                String okString = getString(R.string.button_text_ok);
                builder.buttonTextView.setText(okString);
                builder.iconView.setImageResource(R.drawable.vector_ic_general_alert_60dp);
                int color = ContextCompat.getColor(getActivity(), R.color.under_maintenance);
                builder.iconView.setColorFilter(color);
                builder.setIconSlashVisible(false);
                builder.setCloseVisible(false);
                DialogDismissClickListener2 btnClickListener = new DialogDismissClickListener2(builder);
                builder.buttonView.setOnClickListener(btnClickListener);
                builder.dialog.show();
            } else {
                // Without a quote nothing continues.
                if (quoteResult == null) {
                    return;
                }
                Context activity = getActivity();
                String currency = payoutCurrencyCode;
                String amount = amountCalculator.result.payoutAmount;
                SendMoneyContinueCallback callback = new SendMoneyContinueCallback(this);
                // Large PHP amounts get a hint that a lower amount is faster
                if (StringsKt.equals(currency, Currency.COUNTRY_CODE_PHL, true)) {
                    // Commas are stripped before parsing: "60,000.00" is 60000, above the 50000
                    // threshold, so the dialog is shown instead of continuing, and its two buttons
                    // decide through the callback.
                    float parsedAmount = Float.parseFloat(StringsKt.replace(amount, ",", "", false));
                    if (parsedAmount > Float.parseFloat(StringsKt.replace("50,000", ",", "", false))) {
                        String offBank = activity.getString(R.string.payment_method_bank);
                        String descFormat = activity.getString(R.string.dialog_desc_less_amount_faster);
                        String desc = String.format(descFormat, currency, "50,000", offBank);

                        TwoButtonDialog.TwoButtonDialogBuilder dialogBuilder = new TwoButtonDialog.TwoButtonDialogBuilder(activity);
                        dialogBuilder.setTitle(R.string.dialog_title_do_you_know);
                        dialogBuilder.setDescription(desc);
                        dialogBuilder.iconView.setImageResource(R.drawable.vector_img_bulb_60dp);
                        dialogBuilder.setCloseVisible(false);
                        dialogBuilder.setLeftText(R.string.btn_lower_it);
                        // The left button gets DismissCallbackFalseListener and the right
                        // DismissCallbackTrueListener, each given the builder and the callback.
                        dialogBuilder.leftButton.setOnClickListener(new DismissCallbackFalseListener(dialogBuilder, callback));
                        dialogBuilder.setRightText(R.string.btn_keep_it);
                        dialogBuilder.rightButton.setOnClickListener(new DismissCallbackTrueListener(dialogBuilder, callback));
                        dialogBuilder.dialog.show();
                        return;
                    }
                }
                // Amounts at or below the threshold, and other currencies, continue directly with
                // TRUE.
                callback.invoke(Boolean.TRUE);
            }
        }
    }
}
