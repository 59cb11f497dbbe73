/*
 * On click, switches the verification code view from its hint to input mode. It hides the hint
 * text, shows the hidden edit text and the code layout, focuses the edit text and requests the
 * soft keyboard for it.
 */
package app.ui.ratechange;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenritro.emqapp2.ui.widget.view.VerificationCodeView;

public final class VerificationCodeShowListener implements View.OnClickListener {
    public final VerificationCodeView codeView;
    public final Context context;

    public VerificationCodeShowListener(VerificationCodeView verificationCodeView, Context context) {
        codeView = verificationCodeView;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // Focus is requested before showSoftInput, which acts on the focused view.
        codeView.hintTv.setVisibility(View.GONE);
        codeView.hideEdText.setVisibility(View.VISIBLE);
        codeView.hideEdText.requestFocus();
        codeView.codeLayout.setVisibility(View.VISIBLE);
        ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(codeView.hideEdText, 1);
    }
}
