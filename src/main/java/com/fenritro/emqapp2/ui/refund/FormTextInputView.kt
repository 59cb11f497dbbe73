/*
 * Form field that inflates a text input layout into itself and exposes its edit text, reporting
 * the typed text as the field value. Both constructors inflate and bind the views, so the lateinit
 * fields are set before any other member runs. View lookups go through a lazily created id-to-view
 * cache.
 */
package com.fenritro.emqapp2.ui.refund

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.refund.form.FormFieldView
import com.fenritro.emqapp.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class FormTextInputView: FormFieldView {


    private var viewCache: HashMap<Int, View>? = null
    private var hint = ""
    lateinit var textInputLayout: TextInputLayout
    lateinit var textInputEditText: TextInputEditText

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    override var value: String
        get() {
            val textFieldValue = "${textInputEditText.text}"
            return textFieldValue.trim().replace("\n", " ")
        }
        set(value) {
        }

    val editText: TextInputEditText
        get() = textInputEditText

    fun getHint(): String {
        return hint
    }

    fun setHint(value: String) {
        textInputEditText.hint = value
    }

    fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.recipient_layout_text_input, this)
        textInputLayout = findCachedView(R.id.confirmation_layout_text_input_layout) as TextInputLayout
        textInputEditText = findCachedView(R.id.recipient_layout_text_input_edittext) as TextInputEditText
    }

    /**
     * The first lookup of an id searches the hierarchy and stores the result; later lookups return
     * the stored view.
     */
    fun findCachedView(viewId: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view!!
    }
}
