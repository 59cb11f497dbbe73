/*
 * A button made of a ripple wrapper, a label and a white spinner, toggled by the ActionCallback
 * methods: onConfirm shows progressText and the spinner, onCancel restores normalText and hides
 * the spinner, and the start, show, stop and hide loading methods only forward to those two.
 */
package com.fenritro.emqapp2.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.ratechange.ActionCallback;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.fenritro.emqapp.R;

/**
 * Loading Progress Button will show the loading when promise is confirmed.
 */
public class LoadingProgressButton extends LinearLayout implements ActionCallback {

    @BindView(R.id.button_text)
    public TextView mButtonText;
    @BindView(R.id.loading_progressbar)
    public ProgressBar mLoadingProgressBar;
    @BindView(R.id.wrapper)
    public MaterialRippleLayout mMaterialRippleLayout;

    public String progressText;
    public String normalText;
    public LinearLayout rootView;

    /**
     * True between onConfirm and onCancel.
     */
    public boolean loading;

    public LoadingProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_loading_progress_button, this, true);
        // With attachToRoot true the returned root is this view, so binding happens here in the
        // constructor rather than in onFinishInflate.
        ButterKnife.bind(this, rootView);
        // SRC_ATOP keeps the spinner's shape and paints it white.
        mLoadingProgressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        progressText = context.getString(R.string.loading_hint_general);
        normalText = context.getString(R.string.register_btn_next);

        // Reads only loadingText from the styleable shared with LoadingProgressView; the array is
        // recycled once that string is copied out.
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingProgressView);
            String buttonText = typedArray.getString(R.styleable.LoadingProgressView_loadingText);
            typedArray.recycle();
            if (!TextUtils.isEmpty(buttonText)) {
                normalText = buttonText;
            }
        }

        mButtonText.setText(normalText);

    }

    public TextView getButtonText() {
        return mButtonText;
    }

    /**
     * Overloads, rather than overrides, View.setBackground: it takes a drawable resource and
     * applies it to the ripple wrapper.
     */
    public void setBackground(int drawableRes) {
        mMaterialRippleLayout.setBackgroundResource(drawableRes);
    }


    public void setButtonText(String text) {
        mButtonText.setText(text);
        normalText = text;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Clicks are wired on the ripple wrapper, so enabling must reach it and the label, not
        // only this layout.
        mButtonText.setEnabled(enabled);
        mMaterialRippleLayout.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        // The listener goes to the ripple wrapper; this layout itself gets none.
        mMaterialRippleLayout.setOnClickListener(clickListener);
    }

    public void setProgressText(String text) {
        progressText = text;
    }

    public void setTextColor(int color) {
        mButtonText.setTextColor(color);
    }


    @Override
    public void onConfirm() {
        // setEnabled(false) below first disables the layout, label and ripple, then the last two
        // are re-enabled, leaving only this layout disabled while loading.
        mButtonText.setText(progressText);
        mLoadingProgressBar.setVisibility(VISIBLE);
        setEnabled(false);
        loading = true;

        // keep the ripple and the text enabled while loading
        mMaterialRippleLayout.setEnabled(true);
        mButtonText.setEnabled(true);
    }

    public void startLoading() {
        onConfirm();
    }

    public void showLoading() {
        onConfirm();
    }

    @Override
    public void onCancel() {
        // Restores normalText, which is either the latest setButtonText value or the initial
        // label; INVISIBLE keeps the spinner's space, so the layout does not change size.
        mButtonText.setText(normalText);
        mLoadingProgressBar.setVisibility(INVISIBLE);
        setEnabled(true);
        loading = false;
    }

    public void stopLoading() {
        onCancel();
    }

    public void hideLoading() {
        onCancel();
    }
}
