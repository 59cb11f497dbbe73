package app.ui.ratechange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.sendmoney.AmountConverter;
import app.util.AppHelper;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.in.CorridorRate;
import com.fenritro.emqapp2.data.api.in.Currency;
import com.fenritro.emqapp2.data.api.in.QuoteResult;
import com.fenritro.emqapp2.ui.widget.view.PaymentInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Shows the rate of the old and the new quote and lets the user accept the new rate or cancel.
 */
public class RateChangeDialog extends Dialog {

  /**
   * Uses the full-screen dialog style; the builder below sets the window size after the content
   * view is set.
   */
  public RateChangeDialog(Context context) {
    super(context, R.style.FullScreenDialog);
  }

  /**
   * Callers set the public fields before calling show(); show() reads amount, newQuote, oldQuote,
   * corridorRate and direction without null checks.
   */
  public static class Builder {

    public Context context;
    public String amount;
    public QuoteResult newQuote;
    public QuoteResult oldQuote;
    public CorridorRate corridorRate;
    public RateChangeListener yesListener;
    public RateChangeListener cancelListener;
    public String direction;
    public RateChangeDialog dialog;

    public Builder(Context context) {
      this.context = context;

      dialog = new RateChangeDialog(context);
      dialog.setContentView(R.layout.dialog_rate_change);
      // Back press and outside taps do not close the dialog; only the close icon and the two
      // buttons handle it.
      dialog.setCancelable(false);
      Window window = dialog.getWindow();
      // Full width, height wrapping the layout, with the screen behind dimmed to 0.7.
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
      WindowManager.LayoutParams wlp = window.getAttributes();
      wlp.dimAmount = 0.7f;
      window.setAttributes(wlp);
    }

    public void show() {

      QuoteResult quoteResult = newQuote;
      Currency sourceCurrency = EmqApplication.instance.getBasicData()
          .getCurrencyByCode(corridorRate.getSource().getCurrency());
      Currency destCurrency = EmqApplication.instance.getBasicData()
          .getCurrencyByCode(corridorRate.getDest().getCurrency());

      AmountConverter amountConverter = new AmountConverter(sourceCurrency, quoteResult);
      AmountConverter.AmountResult calculatedResult;
      // This view is never added to the dialog; as the calculator's other field it carries the
      // side and the minimum unit of the amount to work out into calculateAmounts. Only the exact
      // value "source" is a pay-in amount; a null direction throws here.
      PaymentInputEditText paymentInputEditText = new PaymentInputEditText(context);
      if (direction.equals("source")) {
        paymentInputEditText.setMinUnit(destCurrency.min_unit);
        calculatedResult = amountConverter.calculateAmounts(amount, paymentInputEditText);
      } else {
        paymentInputEditText.setPaymentType(100);
        paymentInputEditText.setMinUnit(sourceCurrency.min_unit);
        calculatedResult = amountConverter.calculateAmounts(amount, paymentInputEditText);
      }
      String payinCurrency = corridorRate.getSource().getCurrency().toUpperCase();
      String payoutCurrency = corridorRate.getDest().getCurrency().toUpperCase();

      ImageView iconView = dialog.findViewById(R.id.dialog_rate_change_img_icon);
      iconView.setImageResource(R.drawable.vector_ic_change_rate_60dp);

      TextView beforeTv = dialog.findViewById(R.id.dialog_rate_change_tv_rate_before);
      TextView afterTv = dialog.findViewById(R.id.dialog_rate_change_tv_rate_after);

      String beforeContent = context.getString(R.string.dialog_rate_change_send_amount_string_format,
          payinCurrency, AppHelper.trimTrailingZeros(oldQuote.quote.quote.rate),
          payoutCurrency);
      String afterContent = context.getString(R.string.dialog_rate_change_receive_amount_string_format,
          payinCurrency, AppHelper.trimTrailingZeros(newQuote.quote.quote.rate),
          payoutCurrency);

      beforeTv.setText(beforeContent);
      afterTv.setText(afterContent);

      TextView tfFinal = dialog.findViewById(R.id.dialog_rate_change_tv_final_amount);

      // format both amounts with their currency
      String finalContent = AppHelper.formatAmount(calculatedResult.payinAmount, payinCurrency);
      String finalToAmount = AppHelper.formatAmount(calculatedResult.payoutAmount, payoutCurrency);

      String toPlaceHolderContent = context.getString(R.string.dialog_rate_change_to_placeholer,
          finalContent,
          payinCurrency,
          finalToAmount,
          payoutCurrency);
      SpannableString spanString = new SpannableString(toPlaceHolderContent);
      // The tint starts right after the first occurrence of the send currency and ends at the
      // first occurrence of the receive amount. Both must appear in that order in the formatted
      // text, or setSpan throws.
      int start = toPlaceHolderContent.indexOf(payinCurrency);
      int end = toPlaceHolderContent.indexOf(finalToAmount);
      int color = context.getResources().getColor(R.color.textColorContent);
      // tint the text between the send currency and the receive amount
      spanString.setSpan(new ForegroundColorSpan(color), start + payinCurrency.length(), end,
          Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      tfFinal.setText(spanString);

      // One listener instance serves both the close icon and the cancel button, so both act the
      // same.
      final SecondaryActionClickListener buttonSecondaryListener = new SecondaryActionClickListener(Builder.this);

      // init secondary button(s)
      ImageView imgClose = dialog.findViewById(R.id.dialog_rate_change_img_close);
      imgClose.setOnClickListener(buttonSecondaryListener);

      // init action button(s)
      View posBtn = dialog.findViewById(R.id.dialog_rate_change_btn_yes);
      View negBtn = dialog.findViewById(R.id.dialog_rate_change_btn_cancel);

      posBtn.setOnClickListener(new PrimaryActionClickListener(Builder.this));
      negBtn.setOnClickListener(buttonSecondaryListener);

      // setCurrentScreen needs an Activity, so screen tracking is skipped for any other context.
      if (context instanceof Activity) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setCurrentScreen((Activity) context, "rate_different_alert", null);
      }

      dialog.show();
    }

    //-- inner classes
    public interface RateChangeListener {
      public void onAccept();
    }

  }

  public interface RateChangeListener extends Builder.RateChangeListener {
  }
}
