/*
 * An amount field whose hint, decimal limit and cursor rules all derive from a minimum unit given
 * to setMinUnit, such as 0.01 or 100. In hint state the text is the zero-filled hint and the
 * cursor is pinned; for units of 10 or more the cursor is also kept out of the trailing digits.
 * Amounts are parsed from the text with commas removed. setMinUnit must run before the hint,
 * decimal and resetToHint methods, which read minUnit or minUnitText.
 */
package com.fenritro.emqapp2.ui.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import app.ui.ratechange.PaymentInputTouchListener;

import androidx.appcompat.widget.AppCompatEditText;

public class PaymentInputEditText extends AppCompatEditText {

    public boolean inputFromEmpty = true;
    public TextWatcher textWatcher;
    public int lastValidSelection = 0;
    public boolean hintState = true;
    public String minUnitText;
    public Double minUnit;
    public int paymentType;

    public PaymentInputEditText(Context context) {
        super(context, null);
        this.setOnTouchListener(new PaymentInputTouchListener(this));
    }

    public PaymentInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(new PaymentInputTouchListener(this));
    }

    public void attachTextWatcher() {
        if (null != textWatcher) {
            this.addTextChangedListener(textWatcher);
        }
    }

    public boolean isZeroAmount() {
        return getAmount() == 0;
    }

    public boolean isMinUnitBelowOne() {
        return Double.parseDouble(minUnitText) < 1;
    }

    /**
     * Text "1.234" with unit 0.01 has three decimals against two allowed, so this returns true;
     * text without a dot is never excessive.
     */
    public boolean hasExcessDecimals() {
        String decimals = getText().toString();
        return (decimals.contains("."))
                && (decimals.substring(decimals.indexOf(".") + 1).length() > getMaxInputDecimalLength());
    }

    /**
     * Needs setMinUnit first: with no unit the hint is empty and setNumber throws.
     */
    public void resetToHint() {
        setIsHintState(true);
        setNumber(getHintString());
        adjustCursorForHint();
    }

    /**
     * Units below one put the cursor after the hint, at 4 for "0.00", when the text is long
     * enough; other units put it after the first digit.
     */
    public final void adjustCursorForHint() {
        if (isMinUnitBelowOne()) {
            int hintLength = getHintString().length();
            if (hintLength <= getText().length())
                setSelection(hintLength);
        } else {
            setSelection(1);
        }
    }

    public Double getAmount() {
        if (TextUtils.isEmpty(getText().toString())) {
            return 0.0;
        }
        // Commas are stripped, so "1,234.5" gives 1234.5; empty text gives 0.0.
        return Double.parseDouble(this.getText().toString().replace(",", ""));
    }

    public Double getDoubleMinUnit() {
        return this.minUnit;
    }

    public int getEmptyHintStringSelection() {
        return (minUnit >= 1) ? 1 : getHintString().length();
    }

    /**
     * Unit 100.0 gives "000", one zero per digit before the dot; unit 0.01 gives "0.00" by turning
     * each 1 into 0.
     */
    public String getHintString() {
        if (minUnitText == null)
            return "";
        String resultString = "";

        if (Float.parseFloat(minUnitText) >= 1) {
            String temp = minUnitText.substring(0
                    , minUnitText.indexOf("."));
            int noOfZeros = temp.substring(0, temp.length()).length();
            while (noOfZeros > 0) {
                resultString = resultString + "0";
                noOfZeros--;
            }
        } else {
            resultString = minUnitText.replace("1", "0");
        }
        return resultString;
    }


    public int getMaxInputDecimalLength() {
        if (minUnit >= 1) {
            return 0;
        }

        if (minUnitText != null) {
            // Counts the digits after the dot: "0.01" allows 2.
            int dotIndex = minUnitText.indexOf(".");
            if (dotIndex > 0) {
                return minUnitText.substring(dotIndex + 1).length();
            }
        }
        return 0;
    }

    public int getSelectionByMinUnit() {
        String value = getText().toString();
        // For whole units the cursor lands before the unit's trailing digits: text "12300" with
        // unit 100.0 gives 5 - 3 + 1 = 3, just after "123".
        return (minUnit >= 1) ? (value.length() - String.valueOf(minUnit.intValue()).length() + 1) : value.length();
    }

    public int getType() {
        return paymentType;
    }

    public Double getValue() {
        if (!TextUtils.isEmpty(getText())) {
            return Double.parseDouble(getText().toString().replace(",", ""));
        } else {
            return 0.0;
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {

        // Until setMinUnit runs there are no unit rules, so selection passes straight through.
        if (minUnitText == null) {
            super.onSelectionChanged(selStart, selEnd);
            return;
        }

        if (hintState) {
            adjustCursorForHint();
        }

        // keep the cursor out of the trailing zeros of whole-number units
        if ((minUnitText != null) && (Float.parseFloat(minUnitText) >= 10)
                && !TextUtils.isEmpty(this.getText())
                && selStart > (this.getText().length() - getHintString().length() + 1)) {
            // Unit 100.0 with text "1000" gives a limit of 4 - 3 + 1 = 2, so a cursor at 3 or 4
            // snaps back to the last accepted position.
            this.setSelection(lastValidSelection);
        } else {
            lastValidSelection = selStart;
            super.onSelectionChanged(selStart, selEnd);
        }
    }

    /**
     * Entering hint state also resets inputFromEmpty; leaving it does not.
     */
    public void setIsHintState(boolean hintState) {
        this.hintState = hintState;
        if (hintState) inputFromEmpty = true;
    }

    public void setIsInputFromEmpty(boolean inputFromEmpty) {
        this.inputFromEmpty = inputFromEmpty;
    }

    public void setMinUnit(Double minUnit) {
        this.minUnit = minUnit;
        minUnitText = minUnit.toString();
    }

    /**
     * Sets the text and updates the hint state.
     *
     * @param text The text to show in edit text
     */
    public void setNumber(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("use setHint() instead!!");
        } else {
            // Only a String equal to the hint matches, since equals is called on the given
            // CharSequence.
            if (text.equals(getHintString())) {
                setIsHintState(true);
            } else {
                setIsHintState(false);
            }
            setText(text);
        }
    }

    public void setPaymentType(int payType) {
        this.paymentType = payType;
    }

    @Override
    public void setSelection(int index) {
        super.setSelection(index);
    }
    public void setTextWatcher(TextWatcher tw) {
        this.textWatcher = tw;
    }
}
