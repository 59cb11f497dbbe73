/*
 * On click, focuses the verification code view's hidden edit text and moves the cursor to the end
 * of any code already entered, so typing appends. It then asks the input method to show the
 * keyboard for that field.
 */
package app.ui.ratechange;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenritro.emqapp2.ui.widget.view.VerificationCodeView;

import timber.log.Timber;

public final class VerificationCodeFocusListener implements View.OnClickListener {
    public final VerificationCodeView codeView;
    public final Context context;

    public VerificationCodeFocusListener(VerificationCodeView verificationCodeView, Context context) {
        codeView = verificationCodeView;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        codeView.hideEdText.requestFocus();
        //move the cursor to the end of the entered code
        if (codeView.hideEdText.getText().toString().length() > 0) {
            String message = "hideEdText: length: " + codeView.hideEdText.getText().toString().length();
            Object[] args = new Object[0];
            Timber.d(message, args);
            EditText hideEdText = codeView.hideEdText;
            hideEdText.setSelection(hideEdText.getText().toString().length());
        }
        ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(codeView.hideEdText, 1);
    }
}
