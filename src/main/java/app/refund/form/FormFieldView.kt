/*
 * Base LinearLayout for form fields: it holds a string key, a value and a singleOptionValue flag,
 * and subclasses may override the value and the flag.
 */
package app.refund.form

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class FormFieldView : LinearLayout {
    var key: String = ""
    open var value: String = ""

    open var singleOptionValue: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
