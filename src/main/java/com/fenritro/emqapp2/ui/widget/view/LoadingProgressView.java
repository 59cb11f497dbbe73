/*
 * A loading indicator of a text line and a spinner, shown and hidden through the ActionCallback
 * methods. The constructor styles both from LoadingProgressView attributes, using white and the
 * default size and text when these are absent. With useProgressBar set, the spinner starts hidden
 * and onConfirm and onCancel toggle only the spinner; otherwise they toggle this whole view.
 */
package com.fenritro.emqapp2.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.ratechange.ActionCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;

/**
 * Loading Progress View will show the loading when promise is confirmed.
 */
public class LoadingProgressView extends LinearLayout implements ActionCallback {

    @BindView(R.id.text)
    public TextView mText;
    @BindView(R.id.loading_progressbar)
    public ProgressBar mLoadingProgressBar;


    public LinearLayout rootView;
    public boolean useProgressBar;

    public LoadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes rootView this view itself.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_loading_progress_view, this, true);
        ButterKnife.bind(this, rootView);

        int defaultTextColor = Color.WHITE;
        int color = defaultTextColor;
        float defaultTextSize = getResources().getDimension(R.dimen.password_validate_btn_forget_text_size);
        String defaultText = getResources().getString(R.string.loading_hint_general);

        String customText = null;
        boolean isTextHide = false;
        float customTextSize = defaultTextSize;

        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingProgressView);

            // Without attributes the color stays Color.WHITE; with them, a missing
            // loadingTextColor falls back to the framework white.
            color = typedArray.getColor(R.styleable.LoadingProgressView_loadingTextColor, getResources().getColor(android.R.color.white));
            useProgressBar = typedArray.getBoolean(R.styleable.LoadingProgressView_useProgressBar, false);

            // A dimension in pixels, applied with COMPLEX_UNIT_PX below so it is not scaled a
            // second time as sp.
            customTextSize = typedArray.getDimension(R.styleable.LoadingProgressView_loadingTextSize, getResources().getDimension(R.dimen.password_validate_btn_forget_text_size));
            customText = typedArray.getString(R.styleable.LoadingProgressView_loadingText);

            isTextHide = typedArray.getBoolean(R.styleable.LoadingProgressView_textHide, false);

            typedArray.recycle();
        }
        // An empty loadingText attribute counts as absent, like a missing one.
        String text = TextUtils.isEmpty(customText) ? getResources().getString(R.string.loading_hint_general) : customText;


        mText.setTextColor(color);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, customTextSize);
        mText.setText(text);
        // GONE removes the text's space, leaving the spinner alone.
        if (isTextHide) {
            mText.setVisibility(GONE);
        }

        // The same color tints the spinner, so text and spinner match.
        mLoadingProgressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        if (useProgressBar) {
            mLoadingProgressBar.setVisibility(GONE);
        }
    }

    public void setText(String text) {
        mText.setText(text);
    }

    /**
     * Keeps any spans, such as styling, in the shown text.
     */
    public void setText(SpannableString spannableString) {
        mText.setText(spannableString);
    }

    @Override
    public void onConfirm() {
        // Here the view keeps its visibility and only the spinner appears; without useProgressBar
        // the whole view, text and spinner, appears.
        if (useProgressBar) {
            mLoadingProgressBar.setVisibility(VISIBLE);
        } else {
            rootView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onCancel() {
        if (useProgressBar) {
            mLoadingProgressBar.setVisibility(GONE);
        } else {
            rootView.setVisibility(GONE);
        }
    }

}
