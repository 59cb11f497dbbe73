/*
 * A variant of ListInputView that inflates a different layout but keeps the same label behaviour:
 * the label is visible only while the edit text holds text. initView replaces the parent's version
 * and runs from the parent's constructor, so this layout is inflated instead of the default one.
 * Binding then fills the fields declared in ListInputView.
 */
package com.fenritro.emqapp2.ui.recipient2.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.ui.AfterTextChangedWatcher;

import butterknife.ButterKnife;

import com.fenritro.emqapp.R;

public class ListInputNoRippleView extends ListInputView {
    public ListInputNoRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.recipient_layout_list_input_no_ripple, this);
        ButterKnife.bind(this, (View) this);
        this.dataEditTv.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                ListInputNoRippleView.this.labelTv.setVisibility(editable.toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }
}
