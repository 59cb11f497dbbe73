package com.fenritro.emqapp2.ui.widget.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;

public class ErrorRetryView_ViewBinding implements Unbinder {
    /**
     * Both lookups are required, so a layout missing either id fails during binding instead of
     * leaving a null field.
     */
    public ErrorRetryView_ViewBinding(ErrorRetryView errorRetryView,View view) {
        errorRetryView.hintTextView = Utils.castView(Utils.findRequiredView(view,R.id.error_retry_text_first_line,"field 'hintTextView'"),R.id.error_retry_text_first_line,"field 'hintTextView'",TextView.class);
        errorRetryView.retryTextView = Utils.castView(Utils.findRequiredView(view,R.id.send_money_tv_try_again,"field 'retryTextView'"),R.id.send_money_tv_try_again,"field 'retryTextView'",TextView.class);
    }
}
