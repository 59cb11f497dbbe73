/*
 * A compound field that inflates an icon, a text input inside a layout, an underline, an error
 * label and a description label, and exposes setters for each of them. Reading the text trims it
 * and flattens line breaks. Validation attaches a watcher that, after every edit, switches the
 * error label's visibility and the underline drawable together. Password setup, enabling and
 * length limits act directly on the inner EditText, which is also handed out for direct use.
 */
package com.fenritro.emqapp2.ui.kyc

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import app.ui.AfterTextChangedWatcher
import com.fenritro.emqapp.R
import kotlinx.android.synthetic.main.listitem_icon_input_view.view.*

class IconInputView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    var requiredInput: Boolean = false

    init {
        inflate(getContext(), R.layout.listitem_icon_input_view, this)
        // Runs after the property initializer, so each new instance starts with requiredInput
        // true.
        requiredInput = true
    }

    fun setIcon(resId: Int) {
        typeIcon.setImageResource(resId)
    }

    fun setHint(text: String) {
        textInputEdText.hint = text
    }

    fun setHint(@StringRes resId: Int) {
        textInputEdText.setHint(resId)
    }

    val hint: String
        get() {
            return textInputEdText.hint.toString()
        }

    val text: String
        get() {
            val data = textInputEdText.editableText.toString()
            // Trims first, then turns each remaining newline into a space, so "  a\nb " reads as
            // "a b".
            return data.trim().replace("\n", " ")
        }

    fun setText(text: String) {
        textInputEdText.setText(text)
    }

    fun setText(@StringRes resId: Int) {
        textInputEdText.setText(resId)
    }

    fun setDataTextColor(@ColorInt color: Int) {
        textInputEdText.setTextColor(color)
    }

    // Visible-password variation without suggestions
    fun setMultiLineInputType() {
        textInputEdText.setInputType(
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        )
    }

    fun setMultiLine() {
        textInputEdText.isSingleLine = false
    }

    fun setInputEnabled(enabled: Boolean) {
        textInputEdText.isEnabled = enabled
    }

    fun setupPasswordField() {
        textInputLayout.isPasswordVisibilityToggleEnabled = true
        textInputLayout.setPasswordVisibilityToggleDrawable(context.getDrawable(R.drawable.ic_password_visibility_selector))
        // The height comes from a dimension resource, and requestLayout makes the new layout
        // params take effect.
        textInputEdText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        val layoutParams = textInputLayout.layoutParams
        layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.register_layout_margin_top)
        textInputLayout.layoutParams = layoutParams

        textInputLayout.requestLayout()
    }

    fun hideTypeIcon() {
        typeIcon.visibility = View.GONE
    }

    fun clearUnderLine() {
        underLine.setBackgroundResource(R.color.transparent)
    }

    fun setEmptyUnderLine(isEmpty: Boolean) {
        if (isEmpty) {
            underLine.setBackgroundResource(R.drawable.login_edittext_background_empty)
        } else {
            underLine.setBackgroundResource(R.drawable.login_edittext_background)
        }
    }

    val isTextEmpty: Boolean
        get() = TextUtils.isEmpty(text)

    // Each call adds another watcher, so calling this twice runs both rules on every edit.
    fun setValidationRule(errorTextRes: Int, rule: (content: String) -> Boolean) {
        addTextWatcher(object : AfterTextChangedWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                val content = editable.toString()
                // The raw content is checked here without trimming; empty input hides the error
                // and shows the normal underline.
                if (content.isEmpty()) {
                    setErrorVisible(true)
                    setEmptyUnderLine(false)
                } else {
                    val isValid = rule.invoke(content)
                    // The argument means valid, so true hides errorTv; a failing rule shows the
                    // error and the empty-style underline.
                    setErrorVisible(isValid)
                    setEmptyUnderLine(!isValid)
                }
            }
        })
        setErrorDescText(errorTextRes)
    }

    fun setErrorDescText(@StringRes resId: Int) {
        // Zero is treated as no resource and leaves the current error text in place.
        if (resId != 0) {
            errorTv.setText(resId)
        }
    }

    fun setErrorVisible(valid: Boolean) {
        errorTv.visibility = if (valid) View.GONE else View.VISIBLE
    }

    fun setFocusChangeListener(l: OnFocusChangeListener) {
        textInputEdText.onFocusChangeListener = l
    }

    fun addTextWatcher(watcher: TextWatcher) {
        textInputEdText.addTextChangedListener(watcher)
    }

    fun limitTextLength() {
        // Replaces the whole filter array with a single 120-character cap, which drops any filter
        // set earlier.
        textInputEdText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(120))
    }

    fun setDescText(@StringRes strId: Int) {
        // Setting text also makes the label visible, since it may start hidden in the layout.
        descTv.setText(strId)
        descTv.visibility = View.VISIBLE
    }

    val editTextView: EditText
        get() {
            return textInputEdText
        }
}
