/*
 * Fills ErrorRetryView's two text fields from the view passed by ButterKnife.bind in
 * onFinishInflate, and clears them on unbind.
 */
package com.fenritro.emqapp2.ui.widget.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;

public class ErrorRetryView_ViewBinding implements Unbinder {
    public ErrorRetryView target;

    public ErrorRetryView_ViewBinding(ErrorRetryView errorRetryView,View view) {
        this.target = errorRetryView;
        // findRequiredView throws at once, naming the quoted field, if the id is absent under
        // view; castView does the same if the found view is not a TextView.
        errorRetryView.hintTextView = Utils.castView(Utils.findRequiredView(view,R.id.error_retry_text_first_line,"field 'hintTextView'"),R.id.error_retry_text_first_line,"field 'hintTextView'",TextView.class);
        errorRetryView.retryTextView = Utils.castView(Utils.findRequiredView(view,R.id.send_money_tv_try_again,"field 'retryTextView'"),R.id.send_money_tv_try_again,"field 'retryTextView'",TextView.class);
    }

    @Override
    public void unbind() {
        ErrorRetryView target = this.target;
        // target is cleared before the fields, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.hintTextView = null;
        target.retryTextView = null;
    }
}
