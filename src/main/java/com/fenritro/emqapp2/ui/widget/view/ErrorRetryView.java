/*
 * Inflates an error message line and a retry text into this layout, then lets callers recolor the
 * message and attach a retry click handler.
 */
package com.fenritro.emqapp2.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;

public class ErrorRetryView extends LinearLayout {
    public Context hostContext;

    @BindView(R.id.error_retry_text_first_line)
    public TextView hintTextView;

    @BindView(R.id.send_money_tv_try_again)
    public TextView retryTextView;

    public ErrorRetryView(Context context,AttributeSet attrs) {
        super(context,attrs);

        hostContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.error_retry_view,this,true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this,this);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it with the context saved in the
     * constructor.
     */
    public void setHintTextColor(int colorResourceId) {
        hintTextView.setTextColor(ContextCompat.getColor(hostContext,colorResourceId));
    }

    public void setRetryEvent(OnClickListener retryListener) {
        retryTextView.setOnClickListener(retryListener);
    }

}
