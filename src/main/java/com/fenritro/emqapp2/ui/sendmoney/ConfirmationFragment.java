/*
 * Drives the confirmation step of a money transfer. onActivityCreated binds the toolbar and
 * registers a callback on the host activity. It then creates a QuoteResultHandler, attaches this
 * fragment as its view, requests the purpose and relationship lists, and asks for a quote, first
 * looking up a saved proxy for cash pay-in. Results come back through the SendMoneyView methods:
 * showCalculation fills in the amounts, the breakdown rows and the submit button, showServerError
 * maps error reasons to dialogs, and showInfo plays the success animation. State is shared through
 * the inherited sendMoneyData, through needsUpload, callback and listener fields on the host
 * activity, and through pendingImageUpload. That flag links a finished document upload in
 * onActivityResult to an automatic commit on the next recalculation.
 */
package com.fenritro.emqapp2.ui.sendmoney;

import timber.log.Timber;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.core.sendmoney.ConfirmationCallback;
import app.core.sendmoney.ConfirmationStringCallback;
import app.core.sendmoney.ConfirmationSubmitClickListener;
import app.core.sendmoney.ConfirmationDismissRefreshListener;
import app.core.sendmoney.PurposeClickListener;
import app.core.sendmoney.ConfirmationCancelClickListener;
import app.core.sendmoney.QuoteSummary;
import app.core.sendmoney.SubmitButtonWidthAnimator;
import app.core.sendmoney.ConfirmationTransitionListener;
import app.core.sendmoney.SendMoneyState;
import app.core.sendmoney.CloseDialogClickListener;
import app.core.sendmoney.PurposeChooserClickListener;
import app.core.sendmoney.MainLayoutFadeInListener;
import app.core.sendmoney.CancelDialogClickListener;
import app.core.sendmoney.QuoteResultHandler;
import app.core.sendmoney.OpenUriListener;
import app.core.sendmoney.SubmitClickListener;
import app.core.sendmoney.BreakdownToggleListener;
import app.core.sendmoney.PurposeListListener;
import app.core.sendmoney.CancelDialogListener;
import app.core.sendmoney.RelationshipListListener;
import app.core.sendmoney.DialogDismissClickListener;
import app.core.sendmoney.PermissionGrantedCallback;
import app.core.sendmoney.ProxyDataListener;
import app.core.sendmoney.FundSourceClickListener;
import app.core.sendmoney.SendMoneyView;
import app.core.sendmoney.ShareReceiptClickListener;
import app.core.sendmoney.ConfirmationDismissCallback;
import app.core.sendmoney.PurposeDialogClickListener;
import app.core.sendmoney.ConfirmationDismissClickListener2;
import app.core.sendmoney.ConfirmationBackClickListener;
import app.core.sendmoney.ConfirmationCancelClickListener2;
import app.core.sendmoney.ConfirmationProceedClickListener;
import app.core.sendmoney.ConfirmationSubmitClickListener2;
import app.core.sendmoney.QuoteResultCallback2;
import app.core.sendmoney.ConfirmationActivityCallback;
import app.core.sendmoney.ConfirmKycClickListener;
import app.core.sendmoney.SubmitConfirmClickListener;
import app.core.sendmoney.ConfirmationCloseClickListener;
import app.core.sendmoney.ConfirmationDismissClickListener;
import app.core.sendmoney.ConfirmDialogClickListener;
import app.core.sendmoney.DismissDialogListener;
import app.transaction.TransactionBreakdownView;
import app.recipient.GrantedCallback;
import app.recipient.RecipientFieldResolver;
import app.kyc.common.ArgPermissionCallback;
import app.sendmoney.base.SendMoneyBaseFragment;
import app.corridor.rate.TransactionWidget;
import app.ui.ratechange.RateChangeDialog;
import app.ui.ratechange.OneButtonDialog;
import app.ui.ratechange.TwoButtonDialog;
import app.common.utils.AppUtils;
import app.lazy.CameraPermissionHelper;
import app.util.AppHelper;
import app.util.OpenFaqAction;
import app.util.SharePrefsUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.CalculateResult;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.CorridorSource;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.Proxy;
import com.fenritro.emqapp2.data.api.in.Purpose;
import com.fenritro.emqapp2.data.api.in.QuoteResult;
import com.fenritro.emqapp2.data.api.in.RecipientAccountInV4;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.in.Version;
import com.fenritro.emqapp2.ui.auth.document.DocumentUploadActivity;
import com.fenritro.emqapp2.ui.kyc.DataCollectActivity;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocSettingStructureKt;
import com.fenritro.emqapp2.ui.recipient2.RecipientSendMoneyActivity;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.Method;
import com.fenritro.emqapp2.ui.recipient2.view.ListInputView;
import com.fenritro.emqapp2.ui.tabview.TabViewActivity;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * sendMoneyData, uiHelper, rootView, loadingController, applyLoading, showMessage, showCommonError
 * and setSearchQuery are inherited from SendMoneyBaseFragment, not declared here.
 */
public class ConfirmationFragment extends SendMoneyBaseFragment implements SendMoneyView {

    public static final int noRequestCode = 0;
    @BindView(R.id.toolbarNaviImg) public ImageView toolbarNaviImg;
    @BindView(R.id.toolbar_title) public TextView toolbarTitleTv;
    @BindView(R.id.toolbar) public Toolbar toolbar;

    /**
     * Animated only through the static createScaleAnimator and createTranslationAnimator helpers
     * below, which read it straight off the fragment passed in.
     */
    @BindView(R.id.emq_dummy_circle) public LinearLayout mDummyCircle;

    @BindView(R.id.detail) public RelativeLayout mContentWrapper;
    @BindView(R.id.loading_progress_panel) public LoadingProgressView mLoadingProgressView;
    @BindView(R.id.cha_kyc_section) public ConstraintLayout mChnKycSection;
    @BindView(R.id.cha_kyc_icon) public ImageButton mChnKycIcon;

    @BindView(R.id.mainLayout) public ViewGroup mainLayout;
    @BindView(R.id.upperLayout) public ViewGroup upperLayout;
    @BindView(R.id.bottomLayout) public ViewGroup bottomLayout;
    @BindView(R.id.payinAmountTv) public TextView payinAmountTv;
    @BindView(R.id.payinCurrencyTv) public TextView payinCurrencyTv;
    @BindView(R.id.payoutAmountTv) public TextView payoutAmountTv;
    @BindView(R.id.payoutCurrencyTv) public TextView payoutCurrencyTv;
    @BindView(R.id.recipientNameTv) public TextView recipientNameTv;
    @BindView(R.id.idnCashPickupHintTv) public TextView idnCashPickupHintTv;
    @BindView(R.id.payinMethodTv) public TextView payinMethodTv;
    /**
     * Clicks on this row go to BreakdownToggleListener, wired at the end of onActivityCreated.
     */
    @BindView(R.id.showBreakdownBtn) public LinearLayout showBreakdownBtn;
    @BindView(R.id.breakdownLayout) public LinearLayout breakdownLayout;
    @BindView(R.id.showBreakdownHint) public TextView showBreakdownHint;
    @BindView(R.id.showBreakdownArrow) public ImageView showBreakdownArrow;
    /**
     * Despite the payinMethod id, this view is the transfer-purpose chooser: onActivityCreated
     * gives it the purpose hint label and a PurposeClickListener, and showUploadSection removes
     * that listener again.
     */
    @BindView(R.id.payinMethodSpinnerLayout) public ListInputView purposeSpinnerLayout;
    @BindView(R.id.sourceOfFundSpinnerLayout) public ListInputView sourceOfFundSpinnerLayout;
    @BindView(R.id.relationshipSpinnerLayout) public ListInputView relationshipSpinnerLayout;
    @BindView(R.id.sourceOfFundHintCheckBox) public CheckBox sourceOfFundHintCheckBox;
    @BindView(R.id.vnmCashDeliveryHintCheckBox) public CheckBox vnmCashDeliveryHintCheckBox;
    /**
     * setSubmitLoading reads this button's loading flag, so the spinner is only started or stopped
     * when the state actually changes.
     */
    @BindView(R.id.submitBtn) public LoadingProgressButton submitBtn;
    /**
     * Visible only while countdownTimer exists; clearForm shows it and cancelCountdown hides it.
     */
    @BindView(R.id.countdownHintTv) public TextView countdownHintTv;
    @BindView(R.id.scrollView) public ScrollView scrollView;
    @BindView(R.id.totalPayAmountTv) public TextView totalPayAmountTv;
    @BindView(R.id.totalPayCurrencyTv) public TextView totalPayCurrencyTv;
    @BindView(R.id.uploadHintTv) public TextView uploadHintTv;
    @BindView(R.id.uploadBtn) public View uploadBtn;

    @BindView(R.id.submitBtnLayout) public ViewGroup submitBtnLayout;
    @BindView(R.id.uploadBtnLayout) public ViewGroup uploadBtnLayout;
    @BindView(R.id.sourceOfFundHintLayout) public ViewGroup sourceOfFundHintLayout;
    @BindView(R.id.vnmCashDeliveryHintLayout) public ViewGroup vnmCashDeliveryHintLayout;
    @BindView(R.id.vnmCashDeliveryHintTv) public TextView vnmCashDeliveryHintTv;
    @BindView(R.id.vnmCashDeliveryBottomSpace) public View vnmCashDeliveryBottomSpace;

    /**
     * The inline error panel: showErrorDialog shows it, while hideLoading and setLoading(true)
     * hide it.
     */
    @BindView(R.id.errorFieldLayout) public ViewGroup errorFieldLayout;
    @BindView(R.id.errorMsgTv) public TextView errorMsgTv;
    @BindView(R.id.tryAgainBtn) public TextView tryAgainBtn;

    /**
     * Filled by showRecipientPurposes with whatever list arrives; the two lists below are assigned
     * only when the incoming list is non-empty.
     */
    public ArrayList<Purpose> purposeList;
    public ArrayList<Purpose> sourceOfFundPurposes;
    public ArrayList<Purpose> relationshipPurposes;
    /**
     * Created and attached in onActivityCreated and detached in onDestroyView; the
     * presenter.getView() calls below depend on attachView having run first.
     */
    public QuoteResultHandler presenter;
    /**
     * Built for sendMoneyData.destType; showCalculation uses it to find the payout Method for the
     * recipient account and to turn that method's fields into display text.
     */
    public RecipientFieldResolver paymentMethodHelper;
    /**
     * corridorRate and selectedIndex are only recorded by showRate.
     */
    public CorridorRate corridorRate;
    public int selectedIndex;

    /**
     * At most one timer runs at a time, because clearForm cancels any existing one before it
     * creates a new one.
     */
    public CountDownTimer countdownTimer;
    /**
     * Kept so the countdown's onFinish can dismiss the rate-change dialog if it is still open when
     * the rate expires.
     */
    public RateChangeDialog.Builder rateDialog;

    /**
     * Set in onActivityResult after a fund-source upload succeeds, consumed by the next
     * showCalculation (which commits the transfer), and cleared by showErrorDialog so a failed
     * requote never leads to an automatic commit.
     */
    public boolean pendingImageUpload = false;

    /**
     * Adds one TransactionBreakdownView per pair, in list order. With isRecomputed true the
     * container is emptied first; with false the rows are appended, so two calls can build one
     * list. Passing an empty list with isRecomputed true therefore only clears the container. For
     * example, two pairs and a Method with an FAQ give two rows, and only the second row shows the
     * FAQ link.
     */
    public final void populateBreakdown(ArrayList<Pair<String, String>> pairs,
                                        ViewGroup targetLayout,
                                        boolean isRecomputed,
                                        Method matchedMethod) {

        if (isRecomputed) {
            targetLayout.removeAllViews();
        }

        for (int i = 0; i < pairs.size(); i++) {
            Pair<String, String> pair = pairs.get(i);

            TransactionBreakdownView breakdownView = new TransactionBreakdownView(getActivity());
            breakdownView.setBreakdown(pair.first, pair.second);
            // The row is matched by comparing its label with the localized regular-fee string, so
            // only a label that equals that resource text exactly gets the strike-through.
            if (pair.first.equals(getString(R.string.send_money_regular_fee))) {
                breakdownView.strikeValue();
            }

            // Only the last row can carry the FAQ action; when matchedMethod is null or has no
            // FAQ, the FAQ is explicitly hidden on that row.
            if (i == pairs.size() - 1) {
                Activity activity = getActivity();
                // FAQ があれば最後の項目から開けるようにする
                if (matchedMethod != null && matchedMethod.containFaq()) {
                    breakdownView.setFaqVisible(true);
                    breakdownView.setValueClickListener(new OpenFaqAction(matchedMethod, activity));
                } else {
                    breakdownView.setFaqVisible(false);
                }
            }
            targetLayout.addView(breakdownView);
        }
    }

    /**
     * Builds the hint text in which the customer-service phrase is a link whose click goes to
     * ShareReceiptClickListener. It is shared by showUploadSection and the fund-source dialog in
     * showServerError.
     */
    public final SpannableString buildUploadHint() {
        return AppHelper.buildLinkText(
                getResources().getString(R.string.confirmation_fail_exceed_limit_upload_fund_souce_hint),
                getResources().getString(R.string.transaction_btn_custom_service),
                false,
                new ShareReceiptClickListener(this));
    }

    /**
     * Swaps the submit area for the upload area and removes the click listeners from all three
     * choosers, so purpose, source of funds and relationship can no longer be changed while an
     * upload is required.
     */
    public final void showUploadSection() {
        submitBtnLayout.setVisibility(View.GONE);
        purposeSpinnerLayout.setOnClickListener(null);
        sourceOfFundSpinnerLayout.setOnClickListener(null);
        relationshipSpinnerLayout.setOnClickListener(null);
        uploadHintTv.setText(buildUploadHint());
        // A TextView only passes taps to the clickable spans in its text when LinkMovementMethod
        // is set, so without this line the link in the hint would not respond.
        uploadHintTv.setMovementMethod(LinkMovementMethod.getInstance());
        uploadBtn.setOnClickListener(new FundSourceClickListener(this));
        uploadBtnLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces all three content sections with the inline error panel and sets the retry button.
     * Clearing pendingImageUpload here stops a later successful calculation from committing a
     * transfer the user did not resubmit.
     */
    @Override public void showErrorDialog(String errorMsg, String errorCode) {

        pendingImageUpload = false;
        mainLayout.setVisibility(View.GONE);
        upperLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        errorMsgTv.setText(errorMsg);
        errorFieldLayout.setVisibility(View.VISIBLE);
        tryAgainBtn.setOnClickListener(new SubmitConfirmClickListener(this));
    }

    /**
     * Stops the submit spinner, which also re-enables touch on rootView, then shows the base
     * class's generic error.
     */
    @Override public void hideProgress2() {
        setSubmitLoading(false);
        showCommonError();
    }

    @Override public void onSendMoneyReady(SendMoneyState state) {

    }

    /**
     * Cancels any running countdown first, then shows the hint and starts a new one. The duration
     * is 360000 + 120000 = 480000 ms, which is 8 minutes, with one tick per 1000 ms.
     */
    @Override public void clearForm() {

        cancelCountdown();

        countdownHintTv.setVisibility(View.VISIBLE);
        String countdownHint = getString(R.string.confirmation_commit_before_expire);
        countdownTimer = new CountDownTimer(360000 + 120000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into whole minutes and leftover seconds. For example,
                // 125000 ms gives 2 minutes, and 125 − 120 = 5 seconds, so the hint is formatted
                // with 2 and 5.
                String time = String.format(countdownHint, TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                countdownHintTv.setText(time);
            }

            // On expiry the hint is set to 0 and 0, any open rate-change dialog is dismissed so
            // two dialogs are not stacked, and a dialog is shown with a quit button and a
            // get-new-rate button.
            public void onFinish() {
                String time = String.format(countdownHint, 0, 0);
                countdownHintTv.setText(time);

                // rateDialog is only set after showQuote has run, and its dialog may already be
                // closed, so each step is checked before dismissing.
                if (rateDialog != null && rateDialog.dialog != null && rateDialog.dialog.isShowing()) {
                    rateDialog.dialog.dismiss();
                }

                TwoButtonDialog.TwoButtonDialogBuilder dialogBuilder = new TwoButtonDialog.TwoButtonDialogBuilder(getActivity());
                dialogBuilder.titleView.setText(getString(R.string.dialog_rate_expire_title));
                dialogBuilder.setDescription(getString(R.string.dialog_rate_expire_desc));
                int tintColor = ContextCompat.getColor(getActivity(), R.color.colorError);
                dialogBuilder.iconView.setColorFilter(tintColor);
                dialogBuilder.iconView.setImageResource(R.drawable.vector_ic_oops_60dp);
                // The dialog cannot be cancelled, so the user has to pick one of its two buttons.
                dialogBuilder.dialog.setCancelable(false);
                dialogBuilder.leftTextView.setText(getString(R.string.btn_quit));
                dialogBuilder.leftButton.setOnClickListener(new ConfirmationCancelClickListener2(ConfirmationFragment.this, dialogBuilder));
                dialogBuilder.rightTextView.setText(getString(R.string.btn_get_new_rate));
                dialogBuilder.rightButton.setOnClickListener(new ConfirmationDismissRefreshListener(ConfirmationFragment.this, dialogBuilder));
                dialogBuilder.dialog.show();
            }
        };
        countdownTimer.start();
    }

    /**
     * Safe to call repeatedly: after the first call countdownTimer is null, so later calls do
     * nothing, and the hint is hidden only when a timer existed.
     */
    public void cancelCountdown() {

        if (countdownTimer != null) {
            countdownHintTv.setVisibility(View.GONE);
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Hides the error panel and fades mainLayout from alpha 0.3 to 1 over 900 ms with an
     * accelerate-decelerate curve; whatever must happen after the fade is left to
     * MainLayoutFadeInListener. It does not change mainLayout's visibility itself.
     */
    @Override public void hideLoading() {
        errorFieldLayout.setVisibility(View.GONE);

        float startF = 0.3f;
        float endF = 1f;
        long duration = 900;
        ObjectAnimator detailFadeIn =
                ObjectAnimator.ofFloat(mainLayout, "alpha", startF, endF);
        detailFadeIn.setDuration(duration);
        detailFadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
        detailFadeIn.addListener(new MainLayoutFadeInListener(this));
        detailFadeIn.start();
    }

    /**
     * Only records the corridor and index; nothing in this class redraws in response.
     */
    @Override public void showRate(CorridorRate corridorRate, int selectedIndex) {
        this.corridorRate = corridorRate;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Shown through the inherited showMessage rather than a dialog.
     */
    @Override public void showProxyError() {
        showMessage(getString(R.string.volunteer_code_fail_not_exist_error));
    }

    /**
     * Builds the rate-change dialog from the old and new quotes. Confirming hands the presenter's
     * callback to QuoteResultCallback2, and cancelling goes to ConfirmationDismissCallback. The
     * builder is stored in rateDialog so the countdown expiry can close it.
     */
    @Override public void showQuote(QuoteResult oldQuote, QuoteResult newQuote, CorridorRate corridorRate,
                                    ResultCallback callback) {

        rateDialog = new RateChangeDialog.Builder(getActivity());
        rateDialog.oldQuote = oldQuote;
        rateDialog.newQuote = newQuote;
        rateDialog.amount = sendMoneyData.payoutCountry;
        rateDialog.direction = sendMoneyData.payoutMethod;
        rateDialog.corridorRate = corridorRate;
        rateDialog.yesListener = new QuoteResultCallback2(callback);
        rateDialog.cancelListener = new ConfirmationDismissCallback(this);
        rateDialog.show();
    }

    @Override public void updateProxy(boolean isSubAgent, Proxy proxyData, boolean showMessage) {

    }

    /**
     * For a SendMoneyChooserActivity host, sets RESULT_OK on success or result code 11 otherwise,
     * then finishes it. A RecipientSendMoneyActivity host is finished without any result being
     * set, and any other host is left running.
     */
    public final void finishWithResult(boolean isSuccess) {

        if (getActivity() instanceof SendMoneyChooserActivity) {
            SendMoneyChooserActivity sendMoneyChooserActivity = (SendMoneyChooserActivity) getActivity();
            if (isSuccess) {
                sendMoneyChooserActivity.setResult(Activity.RESULT_OK);
            } else {
                sendMoneyChooserActivity.setResult(11);
            }
            sendMoneyChooserActivity.finish();
        } else if (getActivity() instanceof RecipientSendMoneyActivity) {
            getActivity().finish();
        }
    }

    /**
     * Acts only on a change of state. Calling it with true twice starts the spinner and disables
     * touch on rootView once, and a call with false while the button is not loading does nothing.
     */
    public final void setSubmitLoading(boolean loading) {

        if (loading && !submitBtn.loading) {
            submitBtn.startLoading();
            AppHelper.setTouchEnabled(rootView, false);
        } else if (!loading && submitBtn.loading) {
            submitBtn.stopLoading();
            AppHelper.setTouchEnabled(rootView, true);
        }
    }

    /**
     * Success path: stops the spinner, reloads the transaction widget without forcing it, and sets
     * the completion search query. It then shrinks the submit button from its measured width to 60
     * dp over 200 ms while fading out the button label over the same 200 ms.
     */
    @Override public void showInfo(String message) {

        setSubmitLoading(false);
        TransactionWidget.InstanceHolder.instance.loadData(false);
        setSearchQuery("send_money_complete");
        // Read now, so the transition listener receives the destination as it is when the success
        // arrives.
        String destCountry = sendMoneyData.destType;

        ValueAnimator valueAnimator = new ValueAnimator();

        int originalWidth = submitBtn.getMeasuredWidth();
        // applyDimension multiplies by the screen density; for example, at density 3.0 the target
        // width is 180 px.
        int newWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());

        valueAnimator = ValueAnimator.ofInt(originalWidth, newWidth);
        valueAnimator.addUpdateListener(new SubmitButtonWidthAnimator(this, valueAnimator));
        long duration = 200;
        valueAnimator.setDuration(duration);
        valueAnimator.start();

        TextView buttonText = submitBtn.getButtonText();
        new ObjectAnimator();
        ObjectAnimator fadeOut =
                ObjectAnimator.ofFloat(buttonText, "alpha", 1, 0);
        fadeOut.setDuration(duration).start();

        // ConfirmationTransitionListener is attached to the width animation and receives 1, the
        // server message and the destination captured above.
        valueAnimator.addListener(new ConfirmationTransitionListener(this, 1, message, destCountry));
    }

    /**
     * Turns a server error into a dialog. A null error gets the common message. An error without a
     * reason shows error.message. Otherwise the reason is matched against known codes, ignoring
     * case, and the first match wins.
     */
    @Override public void showServerError(ErrorResponse error) {
        setSubmitLoading(false);

        if (error != null) {
            if (error.error != null && error.error.reason != null) {

                String code = error.error.reason;
                // TextUtils.isEmpty is true for both null and "", so msg is never null.
                String msg = !TextUtils.isEmpty(error.error.message) ? error.error.message : "";

                // An expired signed token gets a fixed message, whatever the server sent.
                if (code.equalsIgnoreCase("signed_token_expired")) {
                    showPopupDialog(getContext().getString(R.string.confirmation_error_signed_token_expired));
                } else if (code.equalsIgnoreCase("insufficient_kyc_tier")) {

                    // Profile-validation dialog: the close view goes to CancelDialogClickListener
                    // and the button to ConfirmationDismissClickListener2.
                    OneButtonDialog.OneButtonDialogBuilder dialogBuilder = new OneButtonDialog.OneButtonDialogBuilder(getActivity());
                    dialogBuilder.titleView.setText(getResources().getString(R.string.confirmation_error_need_to_validate_your_profile));
                    dialogBuilder.descView.setText(getResources().getString(R.string.confirmation_error_personal_data_validation));
                    dialogBuilder.buttonTextView.setText(getString(R.string.button_text_ok));
                    dialogBuilder.iconView.setImageResource(R.drawable.vector_ic_one_more_step_60dp);
                    dialogBuilder.closeView.setOnClickListener(new CancelDialogClickListener(this, dialogBuilder));
                    dialogBuilder.buttonView.setOnClickListener(new ConfirmationDismissClickListener2(this, dialogBuilder));
                    dialogBuilder.dialog.show();
                } else if (code.equalsIgnoreCase("customer_not_active")) {
                    showPopupDialog(getString(R.string.confirmation_error_account_disabled));
                } else if (code.equalsIgnoreCase("over_limit")) {

                    // When the destination partner is emq_partner_gcash, a dedicated over-limit
                    // text is shown. Other partners get the server's detail message, or
                    // error.message when that message is empty.
                    if (sendMoneyData.selectedCorridor.getDest().getPartner().equalsIgnoreCase("emq_partner_gcash")) {
                        showPopupDialog(getString(R.string.confirmation_error_gash_over_limit));
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            showPopupDialog(msg);
                        } else {
                            showPopupDialog(error.message);
                        }
                    }
                } else if (code.equalsIgnoreCase("amount_less_than_fees")) {
                    showPopupDialog(getString(R.string.confirmation_error_amount_less_than_fees));
                } else if (code.equalsIgnoreCase("required_not_provided")) {

                    // The field checks run in order and the first group that matches wins. For
                    // example, a list holding both qualified_id and verified_address takes the
                    // first branch, the profile dialog, and never reaches the document-upload
                    // branch.
                    List<String> fields = error.error.detail.fields;
                    if (fields.contains("qualified_kyc_tier_1")
                            || fields.contains("qualified_id")
                            || fields.contains("verified_nationality")
                            || fields.contains("accepted_address")
                            || fields.contains("accepted_nationality")
                            || fields.contains("accepted_occupation")
                            || fields.contains("verified_selfie")
                            || fields.contains("qualified_payin_capability")) {

                        OneButtonDialog.OneButtonDialogBuilder dialogBuilder = new OneButtonDialog.OneButtonDialogBuilder(getActivity());
                        dialogBuilder.titleView.setText(getResources().getString(R.string.confirmation_error_need_to_validate_your_profile));
                        dialogBuilder.descView.setText(getResources().getString(R.string.confirmation_error_provide_personal_information));
                        dialogBuilder.buttonTextView.setText(getString(R.string.confirmation_error_dialog_btn_check_profile));
                        dialogBuilder.iconView.setImageResource(R.drawable.vector_ic_one_more_step_60dp);
                        dialogBuilder.closeView.setOnClickListener(new ConfirmationDismissClickListener(this, dialogBuilder));
                        dialogBuilder.buttonView.setOnClickListener(new DismissDialogListener(this, dialogBuilder));
                        dialogBuilder.dialog.show();

                    } else if (fields.contains("qualified_kyc_tier_2") || fields.contains("verified_address")) {

                        String headerText = getResources().getString(R.string.dialog_popup_title);
                        String positiveText = getResources().getString(R.string.profile_account_detail_upload_document_button_text);

                        OneButtonDialog.OneButtonDialogBuilder dialogBuilder = new OneButtonDialog.OneButtonDialogBuilder(getActivity());
                        dialogBuilder.titleView.setText(headerText);

                        SpannableString span = AppHelper.buildLinkText(getResources().getString(R.string.confirmation_error_amount_exceed_certain_limit),
                                getResources().getString(R.string.transaction_btn_custom_service),
                                false,
                                new ConfirmationSubmitClickListener(this));

                        dialogBuilder.descView.setText(span);

                        dialogBuilder.buttonTextView.setText(positiveText);
                        dialogBuilder.iconView.setImageResource(R.drawable.vector_ic_overflow_60dp);
                        int tintColor = ContextCompat.getColor(getActivity(), R.color.colorError);
                        dialogBuilder.iconView.setColorFilter(tintColor);
                        dialogBuilder.dialog.setCancelable(false);
                        dialogBuilder.closeView.setOnClickListener(new ConfirmationCancelClickListener(this));
                        dialogBuilder.buttonView.setOnClickListener(new ConfirmationProceedClickListener(this, dialogBuilder));
                        dialogBuilder.dialog.show();

                    } else if (fields.contains("qualified_fund_src") ||
                            fields.contains("qualified_source_of_funds") ||
                            fields.contains("qualified_supporting_documents")) {

                        String headerText = getResources().getString(R.string.profile_account_detail_upload_document_button_text);
                        String positiveText = getResources().getString(R.string.btn_upload);
                        OneButtonDialog.OneButtonDialogBuilder dialogBuilder = new OneButtonDialog.OneButtonDialogBuilder(getActivity());

                        dialogBuilder.titleView.setText(headerText);
                        SpannableString span = buildUploadHint();
                        dialogBuilder.descView.setText(span);
                        dialogBuilder.buttonTextView.setText(positiveText);
                        dialogBuilder.iconView.setImageResource(R.drawable.vector_ic_overflow_60dp);
                        dialogBuilder.dialog.setCancelable(false);
                        dialogBuilder.closeView.setOnClickListener(new ConfirmDialogClickListener(this, dialogBuilder));
                        dialogBuilder.buttonView.setOnClickListener(new ConfirmationSubmitClickListener2(this, dialogBuilder));
                        dialogBuilder.dialog.show();

                    } else if (fields.contains("qualified_sandbox_scope")) {

                        String titleTxt = getResources().getString(R.string.confirmation_error_sendbox_scope_title);
                        String descriptionTxt = getResources().getString(R.string.confirmation_error_sendbox_scope_desc);

                        OneButtonDialog.OneButtonDialogBuilder dialogBuilder = new OneButtonDialog.OneButtonDialogBuilder(getActivity());
                        dialogBuilder.titleView.setText(titleTxt);
                        dialogBuilder.descView.setText(descriptionTxt);
                        dialogBuilder.buttonTextView.setText(getString(R.string.button_text_ok));
                        dialogBuilder.iconView.setImageResource(R.drawable.vector_ic_general_alert_60dp);

                        int tintColor = ContextCompat.getColor(getActivity(), R.color.under_maintenance);
                        dialogBuilder.iconView.setColorFilter(tintColor);
                        dialogBuilder.dialog.setCancelable(false);
                        dialogBuilder.closeView.setOnClickListener(new ConfirmationCloseClickListener(this, dialogBuilder));
                        dialogBuilder.buttonView.setOnClickListener(new CancelDialogListener(this, dialogBuilder));
                        dialogBuilder.dialog.show();
                    } else {

                        // Required fields that match none of the groups above put the server's own
                        // message into the try-again template.
                        showPopupDialog(getResources().getString(R.string.confirmation_error_with_please_try_again, error.error.message));
                    }
                } else if (code.equalsIgnoreCase("Bad Parameters")) {
                    showPopupDialog(getString(R.string.dialog_service_suspend_title));
                } else {
                    // Any other reason uses the same template with msg, which may be "" when the
                    // server sent no message.
                    showPopupDialog(getResources().getString(R.string.confirmation_error_with_please_try_again, msg));
                }
            } else {
                showPopupDialog(error.message);
            }
        } else {
            showPopupDialog(getContext().getString(R.string.error_msg_common));
        }
    }

    /**
     * Delegates to uiHelper together with sendMoneyData.
     */
    @Override public void showCalculationFor(String dataType, CalculateResult calculateResult) {
        uiHelper.showCalculationFor(dataType, calculateResult, sendMoneyData);
    }

    /**
     * Main render of a finished calculation. Amounts come from calculateResult, while currencies,
     * rate and fees come from the stored quote. It fills the headline amounts, then the fee
     * breakdown, then the recipient payout details. It also sets the region-specific hint, binds
     * submit to this calculateResult, shows the upload section when the host asks for it, and
     * commits automatically after an upload.
     */
    @Override public void showCalculation(CalculateResult calculateResult) {

        QuoteResult quoteResult = sendMoneyData.quoteResult;
        RecipientDataInV4 recipientData = sendMoneyData.recipientData;
        int accountId = sendMoneyData.recipientIndex;
        CorridorRate rate = sendMoneyData.selectedCorridor;
        String destCountry = sendMoneyData.destType;

        // Source and destination amounts come from the new calculation, but the currency codes
        // (uppercased), the rate and the fees are taken from sendMoneyData.quoteResult.
        QuoteSummary quoteSummary =
                new QuoteSummary(getActivity(),
                        calculateResult.source_amount,
                        quoteResult.quote.quote.input.toUpperCase(),
                        calculateResult.destination_amount,
                        quoteResult.quote.quote.output.toUpperCase(),
                        quoteResult.quote.quote.rate,
                        quoteResult.quote.quote.fees);

        // base info
        recipientNameTv.setText(AppUtils.getRecipientV4Name((recipientData)));
        payinAmountTv.setText(quoteSummary.remittanceText(false));
        payinCurrencyTv.setText(quoteSummary.getSenderAmountCurrency());
        payoutAmountTv.setText(quoteSummary.destAmountText(false));
        payoutCurrencyTv.setText(quoteSummary.destCurrencyCode());
        totalPayAmountTv.setText(quoteSummary.sourceAmountText(false));
        totalPayCurrencyTv.setText(quoteSummary.getSenderAmountCurrency());

        // breakdown
        {
            // Row order: fee, then the discount fee if there is one, the promotion label if it is
            // non-empty, the amount sent, the FX rate, and finally the amount the receiver gets.
            ArrayList<Pair<String, String>> breakdownPairs = new ArrayList<>();
            breakdownPairs.add(new Pair<>(quoteSummary.feeSummary.feeLabel(), quoteSummary.feeSummary.feeText()));

            // あればDiscount feeを表示
            if (quoteSummary.feeSummary.hasDiscount()) {
                breakdownPairs.add(new Pair<>(getString(R.string.send_money_discount_fee),
                    quoteSummary.feeSummary.discountText()));
            }

            if (!quoteSummary.discountLabel().isEmpty()) {
                breakdownPairs.add(new Pair<>(getString(R.string.transaction_detail_label_promotion),
                    quoteSummary.discountLabel()));
            }
            breakdownPairs.add(new Pair<>(getString(R.string.send_money_you_send), quoteSummary.remittanceText(true)));
            breakdownPairs.add(new Pair<>(getString(R.string.string_fx_rate), quoteSummary.rateText(true)));
            breakdownPairs.add(new Pair<>(getString(R.string.transaction_detail_label_receiver_gets),
                    quoteSummary.destAmountText(true)));

            // The method is null, so the last row, receiver gets, has its FAQ explicitly hidden.
            populateBreakdown(
                    breakdownPairs,
                    getActivity().findViewById(R.id.breakdownItemContainer),
                    true,
                    null);
        }

        // recipientIndex is used directly as the index into the recipient's account list.
        RecipientAccountInV4 account = recipientData.accounts.get(accountId);

        // Left empty on purpose, so the first populateBreakdown call into detailItemContainer
        // below only clears the rows of an earlier render.
        ArrayList<Pair<String, String>> breakdownPairs = new ArrayList<>();

        // payment method name
        payinMethodTv.setText(AppUtils.getCorridorSourceLabel(rate.getSource()).first);

        Context context = getActivity();
        TextView txtView = payinMethodTv;
        boolean enable711Barcode = false;
        // The ibon_barcode feature toggle is read from the cached Version; when there is no
        // Version or no toggle block it counts as off.
        Version ver = SharePrefsUtil.getInstance(context).getVersion();
        if (ver != null && ver.feature_toggle != null) {
            enable711Barcode = ver.feature_toggle.getIbon_barcode();
        }
        Timber.d("enable711Barcode: " + enable711Barcode);
        if (enable711Barcode) {
            // Only when the toggle is on and the current label equals the payment_method_ibon
            // string is the label swapped for the alternative payment-method string.
            if (txtView.getText().equals(context.getString(R.string.payment_method_ibon))) {
                txtView.setText(context.getString(R.string.payment_method_seven_eleven));
            }
        }

        // Kept for the final populateBreakdown call, so the last payout row can open this method's
        // FAQ.
        Method matchedMethod = paymentMethodHelper.findMethod(account.type, account.partner);

        // breakdown (recipient data)
        ViewGroup layout = getActivity().findViewById(R.id.detailItemContainer);
        populateBreakdown(breakdownPairs,
                layout,
                true,
                null);

        ArrayList<String> textList = new ArrayList<>();

        Method method = paymentMethodHelper.findMethod(account.type, account.partner);
        // For cash delivery and cash pickup, the method's own label comes first, before the
        // resolved field values.
        if (account.type.equals("cash_delivery") || account.type.equals("cash_pickup")) {
            textList.add(AppUtils.getMethodLabel(method, destCountry).first);
        }
        // Each data field of the method is resolved against the account data, and empty results
        // are dropped, so textList can be shorter than the field list.
        for (int i = 0; i < method.getData().size(); ++i) {
            String value = paymentMethodHelper.resolveValue(method.getData().get(i), account.data, destCountry);
            if (!TextUtils.isEmpty(value)) {
                textList.add(value);
            }
        }

        // pairs
        ArrayList<Pair<String, String>> pairs = new ArrayList<>();
        // Only the first row gets the payout label; the rest get an empty key and read as
        // continuation lines. For example, three values give (payout, v1), ("", v2), ("", v3).
        for (int i = 0 ; i < textList.size(); ++i) {
            String key = i == 0 ? getString(R.string.transaction_detail_label_payout) : "";
            String value = textList.get(i);
            pairs.add(new Pair<>(key, value));
        }

        // Appends to the container cleared above (isRecomputed false), so rows from an earlier
        // render are not repeated.
        populateBreakdown(pairs,
                layout,
                false,
                matchedMethod);

        // A CHN destination shows the KYC section with its own click handler; every other
        // destination instead gets the hint bound from the corridor's destination type.
        if (destCountry.equalsIgnoreCase(Country.CODE_CHN)) {
            mChnKycSection.setVisibility(View.VISIBLE);
            mChnKycIcon.setOnClickListener(new ConfirmKycClickListener(this));
        } else {

            RecipientFieldResolver.bindHintView(idnCashPickupHintTv,
                    sendMoneyData.selectedCorridor.getDest().getType(),
                    sendMoneyData.destType,
                    getActivity());
        }

        // Rebound on every calculation, so a submit always carries the latest calculateResult.
        submitBtn.setOnClickListener(new SubmitClickListener(this, calculateResult));

        boolean needsUpload;

        // needsUpload lives on the host activity, where setSourceOfFundFlag stores it; any other
        // host counts as false.
        if (getActivity() instanceof SendMoneyChooserActivity) {
            needsUpload = ((SendMoneyChooserActivity) getActivity()).needsUpload;
        } else if (getActivity() instanceof RecipientSendMoneyActivity) {
            needsUpload = ((RecipientSendMoneyActivity) getActivity()).needsUpload;
        } else {
            needsUpload = false;
        }

        if (needsUpload) {
            showUploadSection();
        }

        // Automatic commit after a fund-source upload: the flag is cleared once commitTransfer has
        // been called, so a later requote does not submit a second time.
        if (pendingImageUpload) {
            presenter.commitTransfer(calculateResult);
            pendingImageUpload = false;
        }
    }

    /**
     * true hides the error panel and all three content sections before the base loading indicator
     * is shown; false only passes to applyLoading and makes nothing visible again.
     */
    @Override public void setLoading(boolean display) {

        Timber.d("displayLoading: " + display);

        if (display) {

            errorFieldLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.GONE);
            upperLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }

        applyLoading(display);
    }

    @Override public void logError(String country, String code) {
        uiHelper.logApiError(country, code);
    }

    /**
     * An empty list leaves the source-of-funds chooser hidden and keeps the previous list.
     */
    @Override public void showPurposes(ArrayList<Purpose> purposeList) {
        if (!purposeList.isEmpty()) {
            sourceOfFundSpinnerLayout.setVisibility(View.VISIBLE);
            sourceOfFundPurposes = purposeList;
        }
    }

    /**
     * Same rule as showPurposes, but for the relationship chooser.
     */
    @Override public void setPurposes(ArrayList<Purpose> purposeList) {
        if (!purposeList.isEmpty()) {
            relationshipSpinnerLayout.setVisibility(View.VISIBLE);
            relationshipPurposes = purposeList;
        }
    }

    /**
     * Stored without an emptiness check, unlike the two lists above.
     */
    @Override public void showRecipientPurposes(ArrayList<Purpose> purposeList) {

        this.purposeList = purposeList;
    }

    /**
     * Setup order matters: the host callback and the presenter must exist before the requests that
     * reply through them, and the presenter must be attached before presenter.getView() is called.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setSearchQuery("send_money_confirm");

        toolbar.setTitle("");
        toolbarTitleTv.setText(getString(R.string.confirmation_title));
        // The navigation icon's click goes to ConfirmationBackClickListener.
        toolbarNaviImg.setOnClickListener(new ConfirmationBackClickListener(this));
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        // The registered ConfirmationCallback or ConfirmationActivityCallback is later cast back
        // by requestPermissionThen to reach this fragment.
        if (getActivity() instanceof SendMoneyChooserActivity) {

            SendMoneyChooserActivity activity = (SendMoneyChooserActivity) getActivity();
            activity.callback = new ConfirmationCallback(this);
        } else if (getActivity() instanceof RecipientSendMoneyActivity) {

            RecipientSendMoneyActivity activity = (RecipientSendMoneyActivity) getActivity();
            activity.listener = new ConfirmationActivityCallback(this);
        }

        // Hands the bound progress panel to the base class, which applyLoading drives.
        loadingController = mLoadingProgressView;

        paymentMethodHelper = new RecipientFieldResolver(sendMoneyData.destType);

        presenter = new QuoteResultHandler(sendMoneyData);
        presenter.attachView(this);

        // An HKG source sending to IDN, or to the emq_partner_gcash partner, marks the presenter
        // as needing fund sources.
        if (presenter.transferForm.sourceType.equalsIgnoreCase(Country.CODE_HKG) &&
                (presenter.transferForm.destType.equalsIgnoreCase(Country.CODE_IDN)
                        || presenter.transferForm.selectedCorridor.getDest().getPartner().equalsIgnoreCase("emq_partner_gcash"))) {
            presenter.needsFundSources = true;
        }

        // Purposes are requested for the app's country code, with the purpose country fixed to
        // PHL.
        String sourceCountry = EmqApplication.instance.getCountryCode();
        String purposeCountry = Country.CODE_PHL;

        presenter.getView().setLoading(true);
        Calendar.getInstance().getTimeInMillis();
        ApiManager.getInstance().getPurposeList(sourceCountry, purposeCountry, new PurposeListListener(presenter, sourceCountry));
        ApiManager.getInstance().getRelationalList(new RelationshipListListener(presenter));

        SendMoneyState sendData = presenter.transferForm;
        CorridorRate corridorRate = sendData.selectedCorridor;
        int accountId = sendData.getRecipientAccountId();

        CorridorSource source = corridorRate.getSource();
        // A source of type cash-payin, ignoring case, first tries the proxy saved in shared
        // preferences under key_proxy_data, which is parsed with Gson.
        presenter.isCashPayin = "cash-payin".equalsIgnoreCase(source.getType());
        if (presenter.isCashPayin) {
            // 保存済みの代理人データがあれば取得してから見積もる
            String proxyJson = SharePrefsUtil.getInstance(presenter.getView().getContext()).preferences.getString("key_proxy_data", "");
            Proxy proxy;
            if (TextUtils.isEmpty(proxyJson)) {
                proxy = null;
            } else {
                proxy = new Gson().fromJson(proxyJson, Proxy.class);
            }
            // When a saved proxy has an id, it is fetched first and ProxyDataListener is given the
            // corridor and account to quote with. Otherwise the proxy is cleared and a full quote
            // is requested at once.
            if (proxy != null && !TextUtils.isEmpty(proxy.id)) {
                String proxyId = proxy.id;
                presenter.getView().setLoading(true);
                Calendar.getInstance().getTimeInMillis();
                ApiManager.getInstance().getProxy(proxyId, new ProxyDataListener(presenter, corridorRate, accountId, proxyId));
            } else {
                presenter.getView().updateProxy(true, null, false);
                presenter.transferForm.proxy = null;
                presenter.fullQuote(corridorRate, accountId);
            }
        } else {
            // Any other pay-in clears the proxy too, but calls updateProxy with false instead of
            // true.
            presenter.getView().updateProxy(false, null, false);
            presenter.transferForm.proxy = null;
            presenter.fullQuote(corridorRate, accountId);
        }

        // Clears the earlier purpose, source-of-funds and payout-purpose choices so this screen
        // starts with none selected.
        sendMoneyData.purposeOfTransfer = null;
        sendMoneyData.sourceOfFundsOptions = null;
        sendMoneyData.payoutPurposeOptions = null;

        purposeSpinnerLayout.setLabelText(getString(R.string.purpose_chooser_hint));
        purposeSpinnerLayout.setOnClickListener(new PurposeClickListener(this));
        sourceOfFundSpinnerLayout.setLabelText(getString(R.string.purpose_chooser_hint_source_of_funding));
        sourceOfFundSpinnerLayout.setOnClickListener(new PurposeChooserClickListener(this));
        // Stays hidden until showPurposes receives a non-empty list.
        sourceOfFundSpinnerLayout.setVisibility(View.GONE);
        relationshipSpinnerLayout.setLabelText(getString(R.string.relationship_chooser_hint));
        relationshipSpinnerLayout.setOnClickListener(new PurposeDialogClickListener(this));

        // The source-of-funds hint is shown only when the corridor's source country is TWN.
        String sourceCountry2 = sendMoneyData.selectedCorridor.getSource().getCountry();
        sourceOfFundHintLayout.setVisibility(sourceCountry2.equalsIgnoreCase(Country.CODE_TWN) ? View.VISIBLE : View.GONE);

        String partner = sendMoneyData.selectedCorridor.getDest().getPartner();
        boolean isCashDelivery = sendMoneyData.selectedCorridor.getDest().getType().equalsIgnoreCase("cash_delivery");
        boolean isTaiwan = sourceCountry2.equalsIgnoreCase(Country.CODE_TWN);
        boolean isTargetPartner = isCashDelivery && (partner.equalsIgnoreCase("emq_bank_hdb") ||
                partner.equalsIgnoreCase("emq_partner_sbr"));

        // The cash-delivery hint appears only for a cash_delivery destination whose partner is
        // emq_bank_hdb or emq_partner_sbr; its bottom spacer is hidden for a TWN source.
        if (isCashDelivery && isTargetPartner) {
            vnmCashDeliveryBottomSpace.setVisibility(isTaiwan ? View.GONE : View.VISIBLE);
            vnmCashDeliveryHintLayout.setVisibility(View.VISIBLE);

            // Each of the two partners gets its own agent name and document link; the link opens
            // through OpenUriListener.
            String agentName = "";
            String pdfUrl = "";
            if (partner.equalsIgnoreCase("emq_bank_hdb")) {
                agentName = getString(R.string.payment_method_cash_delivery_vnm_agent_name_emq_bank_hdb);
                pdfUrl = "https://remit.example/home/methods/non-cash-delivery-area-vietnam-lg.pdf";
            } else if (partner.equalsIgnoreCase("emq_partner_sbr")) {
                agentName = getString(R.string.payment_method_cash_delivery_vnm_agent_name_emq_partner_sbr);
                pdfUrl = "https://remit.example/home/methods/sacombank-service-area-20200918.pdf";
            }

            vnmCashDeliveryHintTv.setText(
                    AppHelper.buildLinkText(
                            String.format(getString(R.string.confirmation_checkbox_vnm_cash_delivery_general), agentName),
                            getString(R.string.confirmation_checkbox_vnm_cash_delivery_hyperlink),
                            false,
                            new OpenUriListener(this, pdfUrl)));
            vnmCashDeliveryHintTv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            vnmCashDeliveryHintLayout.setVisibility(View.GONE);
        }

        showBreakdownBtn.setOnClickListener(new BreakdownToggleListener(this));
    }

    /**
     * createScaleAnimator()
     * ダミーサークルの拡大・縮小のアニメーション
     *
     * @param fragment 対象のフラグメント
     * @param isScaleUp flag (拡大か縮小かを見分け)
     * @return ObjectAnimator アニメーションを返す
     */
    public static ObjectAnimator createScaleAnimator(ConfirmationFragment fragment, boolean isScaleUp) {

        // Animates only scaleY: 1 to 1.6 when scaling up and 1.6 to 1 when scaling down. The
        // caller sets the duration and starts it.
        float start = 1f;
        float end = 1.6f;
        new ObjectAnimator();
        return ObjectAnimator.ofFloat(fragment.mDummyCircle, "scaleY", isScaleUp ? start : end, isScaleUp ? end : start);
    }

    /**
     * createFadeAnimator()
     * 要素を非表示にするアニメーション
     *
     * @param fragment 対象のフラグメント
     * @param target 非表示にする要素
     * @return ObjectAnimator フェイドアニメーション
     */
    public static ObjectAnimator createFadeAnimator(ConfirmationFragment fragment, View target) {
        new ObjectAnimator();
        // Always fades from fully opaque to invisible; the fragment argument is not read.
        return ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
    }

    /**
     * createTranslationAnimator()
     * ダミーサークルをスライドさせるアニメーション
     *
     * @param fragment 対象のフラグメント
     * @param startPointY 移動先の位置
     * @return ObjectAnimator 要素移動アニメーション
     */
    public static ObjectAnimator createTranslationAnimator(ConfirmationFragment fragment, float startPointY) {
        new ObjectAnimator();
        // Given a single value, ObjectAnimator animates from the current translationY to
        // startPointY, so that value is where the circle ends up.
        return ObjectAnimator.ofFloat(fragment.mDummyCircle, "translationY", startPointY);
    }

    /**
     * Results that are not RESULT_OK return before super.onActivityResult and are ignored
     * completely. 8022 is the code startDocumentUpload uses for DataCollectActivity and 8021 the
     * one it uses for DocumentUploadActivity.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("onActivityResult");
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 8022:
                // After data collection the host is closed as not successful.
                finishWithResult(false);
                break;
            case 8017:
                // The host is closed as not successful, then the identity page is opened.
                finishWithResult(false);
                openIdentityPage();
                break;
            case 8021:
                // This case expects a non-null result Intent carrying image_id.
                String imageId = data.getStringExtra("image_id");
                presenter.remarks = imageId;
                presenter.fullQuote(sendMoneyData.selectedCorridor, sendMoneyData.getRecipientAccountId());
                // The upload result is kept as the transfer remarks and the quote is recalculated.
                // When that result arrives, showCalculation sees pendingImageUpload and
                // submits.
                Timber.d("imageId: " + imageId);
                pendingImageUpload = true;
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens TabViewActivity with the OPEN_IDENTITY_PAGE extra set to true. CLEAR_TOP brings back
     * an existing instance and clears the activities above it, and NEW_TASK starts it in a new
     * task.
     */
    public final void openIdentityPage() {

        Intent openIdentityPage = new Intent(getActivity(), TabViewActivity.class);
        openIdentityPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openIdentityPage.putExtra("OPEN_IDENTITY_PAGE", true);
        startActivity(openIdentityPage);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // Inflates without attaching to the container, then binds every @BindView field to the new
        // view tree.
        View view = inflater.inflate(R.layout.fragment_confirmation, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onDestroyView() {
        // Stops the countdown so its ticks no longer write to views that are being destroyed, and
        // detaches the presenter so its replies stop reaching this fragment.
        cancelCountdown();
        presenter.attachView(null);
        super.onDestroyView();
    }

    @Override public void onResume() {
        super.onResume();

        // Only a RecipientSendMoneyActivity host has its toolbar refreshed when the fragment
        // resumes.
        if (getActivity() instanceof RecipientSendMoneyActivity) {
            RecipientSendMoneyActivity activity = (RecipientSendMoneyActivity) getActivity();
            activity.updateToolbar();
        }
    }

    /**
     * mode must not be null. model_onboarding opens DataCollectActivity with request code 8022;
     * any other mode opens DocumentUploadActivity for a fund-source document with 8021.
     * onActivityResult handles both.
     */
    public final void startDocumentUpload(String mode) {
        int requestCode = DocumentUploadActivity.DEFAULT_VALUE;
        if (mode.equalsIgnoreCase("model_onboarding")) {
            Intent intent = new Intent(getActivity(), DataCollectActivity.class);
            intent.putExtra("user_code", EmqApplication.instance.getCustomerCode());
            startActivityForResult(intent, 8022);
        } else {
            Intent intent = new Intent(getActivity(), DocumentUploadActivity.class);
            intent.putExtra("user_code", EmqApplication.instance.getCustomerCode());
            intent.putExtra("document_category_key", "category_type_fund_source");
            intent.putExtra("document_detail", DocSettingStructureKt.getFundSourceDocDetail());
            startActivityForResult(intent, 8021);
        }
    }

    /**
     * For each host type a new CameraPermissionHelper is stored on the activity. When a permission
     * is missing, permissions are requested with a callback that carries mode; otherwise the
     * upload starts at once. Other host types do nothing.
     */
    public final void requestPermissionThen(String mode) {

        if (getActivity() instanceof SendMoneyChooserActivity) {

            SendMoneyChooserActivity activity = (SendMoneyChooserActivity) getActivity();
            activity.permissionHelper = new CameraPermissionHelper(activity);
            if (!activity.permissionHelper.hasAllPermissions()) {
                activity.permissionHelper.requestPermissions(new PermissionGrantedCallback(activity, mode));
            } else {
                // Requires activity.callback to still be the ConfirmationCallback that
                // onActivityCreated set; otherwise the cast throws ClassCastException.
                ConfirmationCallback callback = (ConfirmationCallback) activity.callback;
                ConfirmationFragment fragment = callback.fragment;
                Timber.d("allGranted");
                fragment.startDocumentUpload(mode);
            }
        } else if (getActivity() instanceof RecipientSendMoneyActivity) {

            RecipientSendMoneyActivity activity = (RecipientSendMoneyActivity) getActivity();
            activity.permissionHelper = new CameraPermissionHelper(activity);
            if (!activity.permissionHelper.hasAllPermissions()) {
                activity.permissionHelper.requestPermissions(new GrantedCallback(activity, mode));
            } else {
                // Relies in the same way on the ConfirmationActivityCallback that
                // onActivityCreated stored in activity.listener.
                ConfirmationActivityCallback callback = (ConfirmationActivityCallback) activity.listener;
                ConfirmationFragment fragment = callback.fragment;
                Timber.d("allGranted");
                fragment.startDocumentUpload(mode);
            }
        } else if (getActivity() instanceof TabViewActivity) {
            TabViewActivity activity = (TabViewActivity) getActivity();
            // For this host the granted callback wraps this fragment directly, and mode is passed
            // through ArgPermissionCallback.
            ConfirmationStringCallback granted = new ConfirmationStringCallback(this);
            activity.permissionManager = new CameraPermissionHelper(activity);
            if (!activity.permissionManager.hasAllPermissions()) {
                activity.permissionManager.requestPermissions(new ArgPermissionCallback(granted, mode));
            } else {
                startDocumentUpload(mode);
            }
        }
    }

    /**
     * Stored on the host so that showCalculation can read it back. On any other host this
     * does nothing.
     */
    public final void setSourceOfFundFlag(boolean needsSourceOfFundFlag) {

        if (getActivity() instanceof SendMoneyChooserActivity) {

            ((SendMoneyChooserActivity) getActivity()).needsUpload = needsSourceOfFundFlag;
        } else if (getActivity() instanceof RecipientSendMoneyActivity) {

            ((RecipientSendMoneyActivity) getActivity()).needsUpload = needsSourceOfFundFlag;
        }
    }

    /**
     * The generic error dialog used by showServerError: a fixed title, the given message, an OK
     * button and an error-tinted icon. The close view goes to DialogDismissClickListener and the
     * button to CloseDialogClickListener.
     */
    public final void showPopupDialog(String errorMsg) {

        String headerText = getString(R.string.dialog_popup_title);
        OneButtonDialog.OneButtonDialogBuilder dialogBuilder = new OneButtonDialog.OneButtonDialogBuilder(getActivity());
        dialogBuilder.titleView.setText(headerText);
        dialogBuilder.descView.setText(errorMsg);
        dialogBuilder.buttonTextView.setText(getString(R.string.button_text_ok));
        dialogBuilder.iconView.setImageResource(R.drawable.vector_ic_oops_60dp);
        int tintColor = ContextCompat.getColor(getActivity(), R.color.colorError);
        dialogBuilder.iconView.setColorFilter(tintColor);
        dialogBuilder.closeView.setOnClickListener(new DialogDismissClickListener(this, dialogBuilder));
        dialogBuilder.buttonView.setOnClickListener(new CloseDialogClickListener(this, dialogBuilder));
        dialogBuilder.dialog.show();
    }
}
