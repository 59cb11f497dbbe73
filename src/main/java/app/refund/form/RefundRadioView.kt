/*
 * A form field with a yes/no radio group and an address section below it. YesNoCheckListener shows
 * the section when no is checked, hides it when yes is checked, and records the choice as the
 * field's value. isBottomVisible and addressText both check that section's visibility, so the
 * typed address counts only while it is shown.
 */
package app.refund.form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.refund.FormTextInputView
import com.google.android.material.textfield.TextInputEditText

class RefundRadioView @JvmOverloads constructor(
    context: Context
) : FormFieldView(context) {
    
    var title: String = ""
        set(value) {
            findViewById<TextView>(R.id.checkBoxLayoutTitle).text = value
        }
    
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.form_refund_radio_group, this)
        findViewById<FormTextInputView>(R.id.refundAddress).apply {
            setHint(context.getString(R.string.questionnaire_refund_address))
        }
        
        // The listener is registered after inflation because it looks up formBottomWrapper inside
        // this view.
        findViewById<RadioGroup>(R.id.formRadioGroup).setOnCheckedChangeListener(YesNoCheckListener(this))
    }
    
    fun isBottomVisible(): Boolean {
        val bottomLayout: LinearLayout = findViewById(R.id.formBottomWrapper)
        return bottomLayout.visibility == View.VISIBLE
    }
    
    val addressEditText: TextInputEditText
        get() = findViewById<FormTextInputView>(R.id.refundAddress).textInputEditText
    
    // Only returns the address while the address section is shown
    val addressText: String?
        get() {
            val bottomWrapper: LinearLayout = findViewById(R.id.formBottomWrapper)
            // INVISIBLE also counts as hidden, so after yes is chosen this returns null even if an
            // address was typed earlier.
            return if (bottomWrapper.visibility == View.VISIBLE) {
                findViewById<FormTextInputView>(R.id.refundAddress).textInputEditText.text.toString()
            }
            else {
                null
            }
        }
}
