/*
 * Base for form fields built on one inflated InputfieldTextBinding, holding label, hint,
 * description and error text. An error state recolors the divider and replaces the description
 * line with error text. setInlineCheckRule reruns a validation function after each edit and
 * records the result in errorState.
 */
package app.inputfield

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.databinding.InputfieldTextBinding
import app.ui.AfterTextChangedWatcher
import com.fenritro.emqapp.R

abstract class InputFieldView : ConstraintLayout {
    /**
     * Assigned in both constructors before any subclass body runs, so subclass constructors can
     * use it.
     */
    var binding: InputfieldTextBinding
    lateinit var inputFieldKey: String
    var parentKey: String = ""

    private var descText: String = ""
    private var errorText: String = ""
    private var customFieldId = ""
    var required: Boolean = false
    var errorState: Boolean = false

    constructor(context: Context) : super(context) {
        binding = InputfieldTextBinding.inflate(LayoutInflater.from(this.context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = InputfieldTextBinding.inflate(LayoutInflater.from(this.context), this, true)
    }

    /**
     * An unset id yields 0; otherwise the string is parsed, e.g. "12" gives 12, and non-numeric
     * text throws NumberFormatException.
     */
    fun getCustomFieldId(): Long {
        return if (customFieldId.isEmpty()) {
            0
        } else customFieldId.toLong()
    }

    fun setCustomFieldId(id: String) {
        this.customFieldId = id
    }

    fun setDescText(text: String) {
        descText = text
        binding.descTv.text = text
    }

    fun setDescText(textId: Int) {
        setDescText(context.getString(textId as Int))
    }

    /**
     * Only stored here; the inline check shows it later through applyErrorState.
     */
    fun setErrorText(text: String) {
        errorText = text
    }

    fun setErrorText(textId: Int) {
        errorText = context.getString(textId as Int)
    }

    /**
     * Shows this text as an error at once without storing it, so passing false later brings back
     * descText.
     */
    fun setSpecificErrorText(text: String) {
        applyErrorState(true, text)
    }

    fun setLabelText(text: String) {
        binding.labelTv.text = text
    }

    fun setLabelText(textId: Int) {
        binding.labelTv.setText(textId as Int)
    }

    open fun setHintText(text: String) {
        binding.editTv.hint = text
    }

    open fun setHintText(textId: Int) {
        binding.editTv.setHint(textId as Int)
    }

    open fun setPreFillEdText(text: String) {
        binding.editTv.setText(text)
    }

    open fun setPreFillEdText(textId: Int) {
        binding.editTv.setText(textId as Int)
    }


    fun getLabelText(): String {
        return binding.labelTv.text.toString()

    }

    /**
     * Passing false restores the stored description and neutral colors, replacing whatever error
     * text was shown.
     */
    fun applyErrorState(yes: Boolean, errorText: String) {

        if (yes) {

            binding.divider.setBackgroundColor(ContextCompat.getColor(context, R.color.colorError))
            binding.descTv.text = errorText
            binding.descTv.setTextColor(ContextCompat.getColor(context, R.color.colorError))
        } else {

            binding.divider.setBackgroundColor(ContextCompat.getColor(context, R.color.divider_dark_color))

            binding.descTv.text = descText
            binding.descTv.setTextColor(ContextCompat.getColor(context, R.color.textColorTitle))
        }
    }

    fun setInlineCheckRule(validFun: (String) -> Boolean) {
        val textWatcher = object : AfterTextChangedWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // Empty input clears the visible error but still sets errorState, so a blank field
                // reads as failing.
                if (text.isEmpty()) {
                    applyErrorState(false, errorText)
                    errorState = true
                } else {
                    val successful: Boolean = validFun(text)
                    // This local shadows the property, hence the qualified this@InputFieldView
                    // write below.
                    val errorState = !successful
                    applyErrorState(errorState, errorText)
                    this@InputFieldView.errorState = errorState
                }
            }
        }
        binding.editTv.addTextChangedListener(textWatcher)
    }
}
