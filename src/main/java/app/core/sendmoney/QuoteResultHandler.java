/*
 * Drives the send-money flow from a chosen corridor rate to a committed transfer. It holds the
 * shared SendMoneyState and the per-request status flags that the listeners in this package
 * update. fullQuote requests a quote; if the rate differs from the previous quote, the view must
 * confirm before startCalculate stores the quote, corridor and calculate data in the form and
 * requests the calculation. refreshState runs after each listener update and either ends loading
 * or shows the error dialog, after which commitTransfer posts the stored quote blob with the
 * calculated amounts.
 */
package app.core.sendmoney;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import timber.log.Timber;
import android.text.TextUtils;

import app.sendmoney.base.SessionAwareActivity;
import app.ui.base.WeakViewHolder;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.data.api.in.CalculateResult;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.in.ErrorResponse2;
import com.fenritro.emqapp2.data.api.in.Purpose;
import com.fenritro.emqapp2.data.api.in.QuoteResult;
import com.fenritro.emqapp2.data.api.listener.CommitDataListener2;
import com.fenritro.emqapp2.data.api.listener.QuoteResultListener;
import com.fenritro.emqapp2.data.api.out.CalculateData;
import com.fenritro.emqapp2.data.api.out.CommitData;
import com.fenritro.emqapp2.data.api.out.QuoteData;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class QuoteResultHandler extends WeakViewHolder<SendMoneyView> {
    // request states: 0 = pending, 1 = done, 2 = failed
    public int quoteState;
    /**
     * Status of the purpose-list request, and also of the fund-source request when that one is
     * chained, since both listeners write here.
     */
    public int purposeState;
    /**
     * refreshState reads this only in its all-done test; a value of 2 here does not open the error
     * dialog.
     */
    public int fundState;
    /**
     * The message the error dialog shows. Each failure callback overwrites it, so the latest
     * failure wins.
     */
    public String errorMessage;
    /**
     * Sent as the remarks field of the commit; it stays empty unless set from outside.
     */
    public String remarks = "";
    /**
     * When true, PurposeListListener chains a fund-source request and SubmitClickListener requires
     * a source of funds.
     */
    public boolean needsFundSources = false;
    public boolean loading = false;
    /**
     * The reason code passed to showErrorDialog along with the message. Network failures leave
     * whatever reason was stored before.
     */
    public String errorReason = "";
    /**
     * The form shared with the screens, read and filled in by every request in this flow.
     */
    public SendMoneyState transferForm;
    /**
     * True when the corridor's pay-in is cash through a proxy (volunteer).
     */
    public boolean isCashPayin;

    public QuoteResultHandler(SendMoneyState transferForm){
        this.transferForm = transferForm;
    }


    public void fullQuote(final CorridorRate rate, final int accountId) {
        // Loading starts and quoteState returns to 0 before the request, so a 1 left from an
        // earlier quote cannot let refreshState end loading early.
        getView().setLoading(true);
        quoteState = 0;
        getView().showRate(rate, accountId);
        String customerCode = EmqApplication.instance.getCustomerCode();
        QuoteData quoteData = new QuoteData(transferForm.recipientData.id, accountId, rate, transferForm.proxy);
        // The quote held before this request is captured so it can be compared with the new one
        // when it returns.
        final QuoteResult previousQuote = transferForm.quoteResult;
        Calendar.getInstance().getTimeInMillis();
        ApiManager.getInstance().doQuote(customerCode, quoteData, new QuoteRequestHolder(this) {

            @Override
            public void onLoading(boolean loading) {

            }


            @Override
            public void onNetworkError(String error) {

                quoteState = 2;
                errorMessage = SessionAwareActivity.getErrorMessage2(EmqApplication.instance.getApplicationContext());
                refreshState(QuoteResultHandler.this);
                getView().logError("doQuote", error);
            }

            @Override
            public void onServerError(ErrorResponse2 errorResponse2, String error) {
                quoteState = 2;
                // The server's reason goes with the message into the error dialog.
                errorReason = errorResponse2.error.reason;
                errorMessage = error;
                refreshState(QuoteResultHandler.this);
                getView().logError("doQuote", error);
            }

            @Override
            public void onSuccess(final QuoteResult quoteResult) {
                getView().clearForm();
                if (transferForm.hasRateChanged(previousQuote, quoteResult)) {
                    // Calculation waits for the dialog's accept; if it never fires, nothing here moves
                    // quoteState past 0.
                    getView().showQuote(previousQuote, quoteResult, rate, new QuoteResultCallback(this, rate, accountId, quoteResult));
                } else {
                    // If the rate is unchanged, the calculation starts at once with the new quote.
                    startCalculate(QuoteResultHandler.this, rate, accountId, quoteResult);
                }
            }
        });
    }

    /**
     * Static and given the handler explicitly, so code that holds only a handler reference, such
     * as a QuoteRequestHolder, can start the calculation.
     */
    public static void startCalculate(QuoteResultHandler handler, CorridorRate selectedCorridor, int accountId, final QuoteResult quoteResult) {
        EmqApplication.instance.saveCorridorRate(selectedCorridor);
        SendMoneyState form = handler.transferForm;
        // recipientIndex becomes the position of the account whose id matches. With no match it
        // keeps its old value. For example, account ids 7, 12 and 30 with accountId 12 give
        // recipientIndex 1.
        for(int i=0; i < form.recipientData.accounts.size(); i++) {
            if(form.recipientData.accounts.get(i).id == accountId) {
                form.recipientIndex = i;
                break;
            }
        }
        // The calculation is built from the quote's blob rather than from amounts, together with
        // the form's payout country and method.
        final CalculateData calculateData = new CalculateData(quoteResult.blob, form.payoutCountry, form.payoutMethod);
        // The form is filled before the request so that commitTransfer later finds the same quote
        // blob the calculation used.
        form.quoteResult = quoteResult;
        form.selectedCorridor = selectedCorridor;
        form.calculateData = calculateData;
        Calendar.getInstance().getTimeInMillis();
        ApiManager.getInstance().doCalculate(calculateData, new CalculateListener(handler));
    }

    public static void refreshState(QuoteResultHandler handler) {
        // Success is checked first. For example, quote 1, purposes 1, funds 0 does nothing and
        // loading stays up, while quote 1, purposes 2 shows the error dialog.
        if (handler.quoteState == 1 && handler.purposeState == 1 && handler.fundState == 1) {
            handler.getView().setLoading(false);
            ((SendMoneyView) handler.getView()).hideLoading();
        } else if (handler.quoteState == 2 || handler.purposeState == 2) {
            handler.getView().setLoading(false);
            handler.getView().showErrorDialog(handler.errorMessage, handler.errorReason);
        }
    }

    /**
     * Commits using the quote that startCalculate saved and the amounts from calculateResult. It
     * needs purposeOfTransfer and payoutPurposeOptions set, which SubmitClickListener checks
     * before calling.
     */
    public void commitTransfer(final CalculateResult calculateResult) {

        // An email is requested for every payout method except "destination".
        boolean send_email = !transferForm.payoutMethod.equals("destination");

        String srcOfFunds = "";
        // A chosen source of funds with a non-empty code wins. Otherwise a CODE_TWN source gets
        // the fixed code "06", and any other source sends an empty string.
        if(transferForm.sourceOfFundsOptions != null && !TextUtils.isEmpty(transferForm.sourceOfFundsOptions.code)) {
            srcOfFunds = transferForm.sourceOfFundsOptions.code;
        } else if(transferForm.sourceType.equalsIgnoreCase(Country.CODE_TWN)) {
            srcOfFunds = "06";
        }

        String country = transferForm.sourceType;
        // The source country is sent unchanged, except that CODE_TWN, matched ignoring case, is
        // sent as "TW".
        if(country.equalsIgnoreCase(Country.CODE_TWN)) {
            country = "TW";
        }

        // The two empty strings fill CommitData positions this flow leaves blank. The relationship
        // pairs the payout purpose code with its name.
        final CommitData commitData = new CommitData(
                transferForm.quoteResult.blob,
                calculateResult.source_amount,
                calculateResult.destination_amount,
                "",
                "",
                srcOfFunds,
                transferForm.purposeOfTransfer.code,
                new CommitData.Relationship(transferForm.payoutPurposeOptions.code, transferForm.payoutPurposeOptions.name),
                send_email,
                remarks,
                country);

        Calendar.getInstance().getTimeInMillis();
        ApiManager.getInstance().doCommit(commitData, new CommitDataListener2() {
            @Override
            public void onLoading(boolean loading) {}

            @Override
            public void onNetworkError(Throwable error) {
                // The Throwable variant only records to Crashlytics, tagged with the customer
                // code, and does not touch the view.
                FirebaseCrashlytics.getInstance().log("doCommit : "+EmqApplication.instance.getCustomerCode());
                FirebaseCrashlytics.getInstance().recordException(error);
            }

            @Override
            public void onNetworkError(String error) {
                // The string variant ends the progress indicator and logs the error.
                getView().hideProgress2();
                getView().logError("doCommit", error);
            }

            @Override
            public void onServerError(ErrorResponse errorResponse, String error) {

                ((SendMoneyView) getView()).showServerError(errorResponse);

                String reason = errorResponse.error.reason;
                String s = "";
                // For missing fields, the names are sorted in place and joined with commas. For
                // example, fields [b, a] give "required_not_provided - a,b".
                if (reason.equals("required_not_provided")) {
                    List<String> fields = errorResponse.error.detail.fields;
                    Collections.sort(fields);
                    for(String field : fields) {

                        s = s + "," + field;
                    }
                    // This cuts the leading comma left by the first append. With no fields, s
                    // stays empty and the format gives "required_not_provided - ".
                    if (s.contains(",")) {
                        s = s.substring(1);
                    }
                    s = String.format("%s - %s", reason, s);
                }

                getView().logError("doCommit", error);
            }

            @Override
            public void onSuccess(Object o) {
                // On success the response is the transfer id as a String; it is shown and then
                // passed on together with the calculation.
                String result = (String) o;
                Timber.d("transfer id: " + result, new Object[0]);
                getView().showInfo(result);
                getView().showCalculationFor(result, calculateResult);
            }
        });


    }

    /**
     * The quote listener of fullQuote; it keeps its presenter so that an accepted rate change can
     * start the calculation.
     */
    public abstract static class QuoteRequestHolder implements QuoteResultListener {
        /**
         * Set once; the anonymous subclass in fullQuote passes QuoteResultHandler.this here.
         */
        public final QuoteResultHandler presenter;

        public QuoteRequestHolder(QuoteResultHandler presenter) {
            this.presenter = presenter;
        }
    }
}
