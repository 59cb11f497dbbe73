/*
 * Fills the view fields of SendMoneyFragment from an inflated layout, so the fragment can use them
 * as soon as this constructor returns. Each field is looked up by its R.id inside the given root
 * view. Most fields are then checked against the expected widget type before they are assigned.
 * The lookups do not depend on each other, so their order is free, but all of them must succeed:
 * the first id that is missing from the layout, or bound to the wrong type, stops the whole
 * binding. The unbind step leaves every field set.
 */
package com.fenritro.emqapp2.ui.sendmoney;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;
import com.fenritro.emqapp2.ui.widget.view.PaymentInputEditText;
import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder so that binding returns a handle to the caller; all of the
 * work is done in the constructor.
 */
public class SendMoneyFragment_ViewBinding implements Unbinder {
    /**
     * Assigns 38 fields of sendMoneyFragment, and view must be the root that contains every listed
     * id because findRequiredView searches only beneath it. Utils.findRequiredView throws
     * IllegalStateException, naming the field from the quoted "field '...'" string, when an id is
     * missing. Utils.castView throws the same kind of exception when the found view is not of the
     * requested class. A layout change that drops or retypes any of these ids therefore fails here
     * rather than later, where the field is used.
     */
    public SendMoneyFragment_ViewBinding(SendMoneyFragment sendMoneyFragment, View view) {
        // The description string is used only in the exception message, and the id is passed a
        // second time so that castView can name the resource when its type check fails.
        sendMoneyFragment.rateTv = Utils.castView(Utils.findRequiredView(view, R.id.send_money_tv_exchange_rate, "field 'rateTv'"), R.id.send_money_tv_exchange_rate, "field 'rateTv'", TextView.class);
        sendMoneyFragment.upperWrapper = Utils.castView(Utils.findRequiredView(view, R.id.upper_wrapper, "field 'upperWrapper'"), R.id.upper_wrapper, "field 'upperWrapper'", ViewGroup.class);
        sendMoneyFragment.payinTitleTv = Utils.castView(Utils.findRequiredView(view, R.id.send_money_tv_payin, "field 'payinTitleTv'"), R.id.send_money_tv_payin, "field 'payinTitleTv'", TextView.class);
        sendMoneyFragment.payinhelpBtn = Utils.castView(Utils.findRequiredView(view, R.id.send_money_btn_payin_help, "field 'payinhelpBtn'"), R.id.send_money_btn_payin_help, "field 'payinhelpBtn'", ImageView.class);
        // No cast is made here because the field is a plain View, so any widget with this id is
        // accepted.
        sendMoneyFragment.overPayinLimitHintView = Utils.findRequiredView(view, R.id.send_money_bg_payin_over_limit, "field 'overPayinLimitHintView'");
        // The layout must declare a PaymentInputEditText, or a subclass of it, under this id for
        // castView to pass.
        sendMoneyFragment.payinAmountEdText = Utils.castView(Utils.findRequiredView(view, R.id.send_money_edtext_payin_amount, "field 'payinAmountEdText'"), R.id.send_money_edtext_payin_amount, "field 'payinAmountEdText'", PaymentInputEditText.class);
        // A plain ImageView at this id would fail the cast, because the field requires the
        // library's CircularImageView.
        sendMoneyFragment.payinFlag = Utils.castView(Utils.findRequiredView(view, R.id.send_money_img_payin_country_flag, "field 'payinFlag'"), R.id.send_money_img_payin_country_flag, "field 'payinFlag'", CircularImageView.class);
        sendMoneyFragment.payinCurrencyTv = Utils.castView(Utils.findRequiredView(view, R.id.send_money_tv_payin_currency, "field 'payinCurrencyTv'"), R.id.send_money_tv_payin_currency, "field 'payinCurrencyTv'", TextView.class);
        sendMoneyFragment.payinCurrencyLayout = Utils.castView(Utils.findRequiredView(view, R.id.send_money_layout_payin_currency, "field 'payinCurrencyLayout'"), R.id.send_money_layout_payin_currency, "field 'payinCurrencyLayout'", ViewGroup.class);
        sendMoneyFragment.payinFlagBg = Utils.castView(Utils.findRequiredView(view, R.id.send_money_bg_payin_flag, "field 'payinFlagBg'"), R.id.send_money_bg_payin_flag, "field 'payinFlagBg'", ImageView.class);
        sendMoneyFragment.youSendLabel = Utils.castView(Utils.findRequiredView(view, R.id.send_money_tv_remittance_amount_label, "field 'youSendLabel'"), R.id.send_money_tv_remittance_amount_label, "field 'youSendLabel'", TextView.class);
        sendMoneyFragment.payoutAmountEdText = Utils.castView(Utils.findRequiredView(view, R.id.send_money_edtext_payout_amount, "field 'payoutAmountEdText'"), R.id.send_money_edtext_payout_amount, "field 'payoutAmountEdText'", PaymentInputEditText.class);
        sendMoneyFragment.payoutFlag = Utils.castView(Utils.findRequiredView(view, R.id.send_money_img_payout_country_flag, "field 'payoutFlag'"), R.id.send_money_img_payout_country_flag, "field 'payoutFlag'", CircularImageView.class);
        sendMoneyFragment.payoutCurrencyTv = Utils.castView(Utils.findRequiredView(view, R.id.send_money_tv_payout_currency, "field 'payoutCurrencyTv'"), R.id.send_money_tv_payout_currency, "field 'payoutCurrencyTv'", TextView.class);
        sendMoneyFragment.payoutCurrencyLayout = Utils.castView(Utils.findRequiredView(view, R.id.send_money_layout_payout_currency, "field 'payoutCurrencyLayout'"), R.id.send_money_layout_payout_currency, "field 'payoutCurrencyLayout'", ViewGroup.class);
        sendMoneyFragment.payoutFlagBg = Utils.castView(Utils.findRequiredView(view, R.id.send_money_bg_payout_flag, "field 'payoutFlagBg'"), R.id.send_money_bg_payout_flag, "field 'payoutFlagBg'", ImageView.class);
        sendMoneyFragment.feeTv = Utils.castView(Utils.findRequiredView(view, R.id.send_money_tv_fee, "field 'feeTv'"), R.id.send_money_tv_fee, "field 'feeTv'", TextView.class);
        sendMoneyFragment.feeLabelTv = Utils.castView(Utils.findRequiredView(view, R.id.send_money_tv_fee_label, "field 'feeLabelTv'"), R.id.send_money_tv_fee_label, "field 'feeLabelTv'", TextView.class);
        sendMoneyFragment.discountFeeTv = Utils.castView(Utils.findRequiredView(view, R.id.send_money_tv_discount_fee, "field 'discountFeeTv'"), R.id.send_money_tv_discount_fee, "field 'discountFeeTv'", TextView.class);
        sendMoneyFragment.discountFeeLayout = Utils.castView(Utils.findRequiredView(view, R.id.send_money_layout_discount_fee, "field 'discountFeeLayout'"), R.id.send_money_layout_discount_fee, "field 'discountFeeLayout'", ViewGroup.class);
        sendMoneyFragment.remittanceAmount = Utils.castView(Utils.findRequiredView(view, R.id.send_money_tv_remittance_amount, "field 'remittanceAmount'"), R.id.send_money_tv_remittance_amount, "field 'remittanceAmount'", TextView.class);
        // The send button is bound as a ViewGroup, so the layout must use a container here and not
        // a Button; its ProgressBar is bound separately on the next line.
        sendMoneyFragment.sendMoneyBtn = Utils.castView(Utils.findRequiredView(view, R.id.send_money_btn_send, "field 'sendMoneyBtn'"), R.id.send_money_btn_send, "field 'sendMoneyBtn'", ViewGroup.class);
        sendMoneyFragment.sendMoneyBtnProgressBar = Utils.castView(Utils.findRequiredView(view, R.id.send_money_btn_send_loading, "field 'sendMoneyBtnProgressBar'"), R.id.send_money_btn_send_loading, "field 'sendMoneyBtnProgressBar'", ProgressBar.class);
        // CalculatorView resolves from this same package, which is why it needs no import.
        sendMoneyFragment.calculatorKeyboardView = Utils.castView(Utils.findRequiredView(view, R.id.send_money_calculator_keyboard_view, "field 'calculatorKeyboardView'"), R.id.send_money_calculator_keyboard_view, "field 'calculatorKeyboardView'", CalculatorView.class);
        sendMoneyFragment.keyboardFieldLayout = Utils.castView(Utils.findRequiredView(view, R.id.send_money_layout_keyboard_field, "field 'keyboardFieldLayout'"), R.id.send_money_layout_keyboard_field, "field 'keyboardFieldLayout'", ViewGroup.class);
        sendMoneyFragment.errorBgLayout = Utils.castView(Utils.findRequiredView(view, R.id.send_money_layout_error_bg, "field 'errorBgLayout'"), R.id.send_money_layout_error_bg, "field 'errorBgLayout'", ViewGroup.class);
        sendMoneyFragment.errorFieldLayout = Utils.castView(Utils.findRequiredView(view, R.id.send_money_layout_error_field, "field 'errorFieldLayout'"), R.id.send_money_layout_error_field, "field 'errorFieldLayout'", ViewGroup.class);
        sendMoneyFragment.tryAgainBtn = Utils.castView(Utils.findRequiredView(view, R.id.send_money_tv_try_again, "field 'tryAgainBtn'"), R.id.send_money_tv_try_again, "field 'tryAgainBtn'", TextView.class);
        // Unlike most ids here, this one and several below have no send_money_ prefix, but the
        // lookup is still limited to view.
        sendMoneyFragment.mErrorRetryTextFirstLine = Utils.castView(Utils.findRequiredView(view, R.id.error_retry_text_first_line, "field 'mErrorRetryTextFirstLine'"), R.id.error_retry_text_first_line, "field 'mErrorRetryTextFirstLine'", TextView.class);
        sendMoneyFragment.cancelButton = Utils.castView(Utils.findRequiredView(view, R.id.cancel, "field 'cancelButton'"), R.id.cancel, "field 'cancelButton'", ImageView.class);
        sendMoneyFragment.payinLayout = Utils.castView(Utils.findRequiredView(view, R.id.payin_layout, "field 'payinLayout'"), R.id.payin_layout, "field 'payinLayout'", ViewGroup.class);
        sendMoneyFragment.payoutLayout = Utils.castView(Utils.findRequiredView(view, R.id.payout_layout, "field 'payoutLayout'"), R.id.payout_layout, "field 'payoutLayout'", ViewGroup.class);
        sendMoneyFragment.inputFieldLayout = Utils.castView(Utils.findRequiredView(view, R.id.send_money_layout_input_field, "field 'inputFieldLayout'"), R.id.send_money_layout_input_field, "field 'inputFieldLayout'", ViewGroup.class);
        // The three dividers are plain Views and are bound without a type check.
        sendMoneyFragment.dividerUpperView = Utils.findRequiredView(view, R.id.divider_upper, "field 'dividerUpperView'");
        sendMoneyFragment.dividerMiddleView = Utils.findRequiredView(view, R.id.divider_middle, "field 'dividerMiddleView'");
        sendMoneyFragment.dividerLowerView = Utils.findRequiredView(view, R.id.divider_lower, "field 'dividerLowerView'");
        sendMoneyFragment.mLoadingProgressView = Utils.castView(Utils.findRequiredView(view, R.id.loading_progress, "field 'mLoadingProgressView'"), R.id.loading_progress, "field 'mLoadingProgressView'", LoadingProgressView.class);
        sendMoneyFragment.tutorialView = Utils.castView(Utils.findRequiredView(view, R.id.send_money_container_tutorial, "field 'tutorialView'"), R.id.send_money_container_tutorial, "field 'tutorialView'", ViewGroup.class);
    }

    /**
     * This method changes no state, so calling it more than once has no further effect.
     */
    @Override
    public void unbind() {
        // Bound views are left in place.
    }
}
