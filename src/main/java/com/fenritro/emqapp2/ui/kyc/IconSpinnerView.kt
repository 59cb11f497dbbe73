/*
 * Looks like the text input but acts as a picker: the inner text view is disabled so it cannot be
 * typed into, an expand icon is shown, and clicks on the view are routed to rippleContainer. Its
 * value is filled through setText, and reads return the trimmed text.
 */
package com.fenritro.emqapp2.ui.kyc

import android.content.Context
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.fenritro.emqapp.R
import kotlinx.android.synthetic.main.listitem_icon_spinner_view.view.*

class IconSpinnerView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.listitem_icon_spinner_view, this)
        // Disabling blocks direct typing, so the value changes only through setText.
        textInputEdText.isEnabled = false
        expendIcon.visibility = View.VISIBLE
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

    val text: String
        get() {
            // Only trims; unlike the icon input view, newlines stay as they are.
            return textInputEdText.editableText.toString().trim()
        }

    fun setText(text: String) {
        textInputEdText.setText(text)
    }

    fun setDataTextColor(@ColorInt color: Int) {
        textInputEdText.setTextColor(color)
    }

    fun setMultiLine() {
        textInputEdText.isSingleLine = false
    }

    fun hideTypeIcon() {
        typeIcon.visibility = View.GONE
    }

    fun setEmptyUnderLine(isEmpty: Boolean) {
        if (isEmpty) {
            underLine.setBackgroundResource(R.drawable.login_edittext_background_empty)
        } else {
            underLine.setBackgroundResource(R.drawable.login_edittext_background)
        }
    }

    fun isTextEmpty(): Boolean {
        // Works on the trimmed text, so whitespace alone counts as empty.
        return TextUtils.isEmpty(text)
    }

    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        // Registers the listener on rippleContainer instead of on the frame itself.
        rippleContainer.setOnClickListener(onClickListener)
    }

    fun addTextWatcher(watcher: TextWatcher) {
        textInputEdText.addTextChangedListener(watcher)
    }

}
