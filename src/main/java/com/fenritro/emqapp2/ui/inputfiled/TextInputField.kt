/*
 * Wraps the inherited editTv field so callers can read its raw, untrimmed text, cap its length,
 * and pick a keyboard type by a string key.
 */
package com.fenritro.emqapp2.ui.inputfiled

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import app.inputfield.InputFieldView
import kotlinx.android.synthetic.main.view_input_field.view.*

class TextInputField : InputFieldView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    var inputType: String = "text"

    val inputData: String
        get() {
            return editTv.editableText.toString()
        }

    fun setMaxLength(maxLength: Int) {
        // Appends to the filters already present rather than replacing them, so calling with 10
        // and then with 5 keeps both filters and input stops at 5.
        editTv.filters = editTv.filters.plus(InputFilter.LengthFilter(maxLength))
    }

    fun setEditTextInputType(type: String) {
        this.inputType = type
        // Only "number", "phone" and "password" change editTv; any other string, including the
        // default "text", is stored but leaves the current input type as it was.
        when (this.inputType) {
            "number" -> {
                editTv.inputType = InputType.TYPE_CLASS_NUMBER
            }

            "phone" -> {
                editTv.inputType = InputType.TYPE_CLASS_PHONE
            }

            "password" -> {
                editTv.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }


        }
    }
}
