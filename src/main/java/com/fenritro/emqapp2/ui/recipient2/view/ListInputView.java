/*
 * A form field made of a label, an edit text, an optional drop-down icon and a clickable
 * container. Each constructor calls initView, which inflates the layout into this view, binds the
 * fields and hides the label until text is entered; subclasses replace initView to use another
 * layout. The setters then adjust text, hint, colours, backgrounds, editability and maximum
 * length. setLabelText sets both the label and the hint, so the label takes the hint's place once
 * typing starts. hiddenData is a free string kept alongside the visible text.
 */
package com.fenritro.emqapp2.ui.recipient2.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import app.refund.form.FormFieldView;
import app.ui.AfterTextChangedWatcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;

import kotlin.text.StringsKt;

public class ListInputView extends FormFieldView {
    @BindView(R.id.list_input_ripple_container)
    public ViewGroup rippleContainerLayout;
    @BindView(R.id.list_input_layout_container)
    public RelativeLayout containerLayout;
    @BindView(R.id.list_input_edit_container)
    public ViewGroup editContainerLayout;
    @BindView(R.id.list_input_edtext)
    public EditText dataEditTv;
    @BindView(R.id.list_input_tv_label)
    public TextView labelTv;
    @BindView(R.id.list_input_img_dropdown)
    public ImageView dropDownIcon;
    public String hiddenData;
    public boolean rippleVisible = false;

    public ListInputView(Context context) {
        super(context);
        // initView can be overridden and is called here, before any subclass constructor body has
        // run.
        initView(context);
    }

    public ListInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void setDataHintText(String hintText) {
        this.dataEditTv.setHint(hintText);
    }

    public void setCustomInputType() {
        // Applies a fixed combination of input-type flags to the edit text, replacing the input
        // type the layout set.
        this.dataEditTv.setInputType(524432);
    }

    public void setMultiLine() {
        this.dataEditTv.setSingleLine(false);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.recipient_layout_list_input, this);
        ButterKnife.bind(this, (View)this);
        this.dataEditTv.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE rather than GONE keeps the label's space, so the text field does not
                // shift when the label appears.
                ListInputView.this.labelTv.setVisibility(editable.toString().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    public void setDropDownVisible(boolean show){
        this.dropDownIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setEditBackgroundEnabled(boolean enable){
        // Resource id 0 removes the background. This acts on the edit container, whereas
        // setErrorState changes the background of the edit text itself.
        this.editContainerLayout.setBackgroundResource(enable ? R.drawable.listinputlayout_edittext_background: 0);
    }

    public void setErrorState(boolean enable){
        this.dataEditTv.setBackgroundResource(enable ? R.drawable.textinputlayout_edittext_background_error: R.drawable.listinputlayout_edittext_background);
    }

    public EditText getDataEditText(){
        return dataEditTv;
    }

    public void setEditable(boolean editable){
        dataEditTv.setFocusable(editable);
        dataEditTv.setFocusableInTouchMode(editable);
        dataEditTv.setCursorVisible(editable);
    }

    public void setSelectable(boolean selectable){
        dataEditTv.setTextIsSelectable(selectable);
    }

    public String getDataHintText(){
        return this.dataEditTv.getHint().toString();
    }

    public String getDataText(){
        String text = this.dataEditTv.getText().toString();
        // Trims surrounding whitespace and then turns each remaining line break into a space, so "
        // Jane\nDoe \n" becomes "Jane\nDoe" and then "Jane Doe".
        return StringsKt.replace(StringsKt.trim((CharSequence) text).toString(), "\n", " ", false);
    }

    public String getHiddenData(){
        return this.hiddenData;
    }

    public TextView getLabelView(){
        return this.labelTv;
    }

    public void setDataHintTextColor(int color){
        // Takes a colour resource id and resolves it through ContextCompat, whereas
        // setDataTextColor takes a colour value that is already resolved.
        this.dataEditTv.setHintTextColor(ContextCompat.getColor(getContext(), color));
        this.labelTv.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setDataText(String dataText){
        this.dataEditTv.setText(dataText);
        // Unlike the int overload, this one also passes the text to FormFieldView.setValue.
        this.setValue(dataText);
    }

    public void setDataText(int dataText){
        // The int is treated as a string resource id, and nothing is passed to setValue.
        this.dataEditTv.setText(dataText);
    }

    public void setDataTextColor(int color){
        this.dataEditTv.setTextColor(color);
    }

    public void setHiddenData(String data){
        this.hiddenData = data;
    }

    public void setLabelText(String text){
        this.labelTv.setText(text);
        this.setDataHintText(text);
    }

    public void setMaxLength(int length){
        final EditText editText = dataEditTv;
        // Replaces all existing input filters on the edit text with a single length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    @Override
    public void setOnClickListener(final OnClickListener onClickListener){
        // Clicks are routed to the ripple container instead of this view, so the listener fires
        // only for taps on that container.
        this.rippleContainerLayout.setOnClickListener(onClickListener);
    }

    public void setStyle(int style){
        // Style 0 uses white text, a white icon tint and the light edit background. Style 1 uses
        // grey and standard text colours with the normal background. Any other value changes
        // nothing.
        switch (style) {
            case 0:
                int itemColor = ContextCompat.getColor(getContext(), android.R.color.white);
                ImageViewCompat.setImageTintList(dropDownIcon, ColorStateList.valueOf(itemColor));

                labelTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white_alpha55));
                dataEditTv.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
                editContainerLayout.setBackgroundResource(R.drawable.listinputlayout_edittext_background_light);
                break;
            case 1:
                int textColorIcon = ContextCompat.getColor(getContext(), R.color.colorGrey);
                ImageViewCompat.setImageTintList(dropDownIcon, ColorStateList.valueOf(textColorIcon));

                labelTv.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorContent));
                dataEditTv.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorTitle));
                editContainerLayout.setBackgroundResource(R.drawable.listinputlayout_edittext_background);
                break;
        }
    }
}
