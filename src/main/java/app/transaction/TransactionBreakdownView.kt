/*
 * A label and value row of a transaction breakdown. The layout is inflated into this
 * ConstraintLayout on construction, and each setter looks up its child by id on every call. The
 * row can therefore be filled and styled any time after creation. A single action can be tied to
 * both the value text and the FAQ icon.
 */
package app.transaction

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenritro.emqapp.R

class TransactionBreakdownView(context:Context) : ConstraintLayout(context) {

  init {
    inflate(context, R.layout.listitem_transaction_breakdown, this)
  }

  fun strikeValue() {
    val valueView = findViewById<TextView>(R.id.breakdownValue)
    // The paint flags are set to strike-through alone rather than added to the flags already
    // present.
    valueView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
  }

  fun setBreakdown(labelStr:String, valueStr:String) {
    var labelView = findViewById<TextView>(R.id.breakdownLabel)
    labelView.text = labelStr

    var valueView = findViewById<TextView>(R.id.breakdownValue)
    valueView.text = valueStr
  }

  /**
   * Hiding uses GONE, so the icon takes no layout space, not just stops drawing.
   */
  fun setFaqVisible(isVisible:Boolean) {
    val faqView = findViewById<ImageView>(R.id.faqIcon)
    faqView.visibility = if (isVisible) View.VISIBLE else View.GONE
  }

  fun setLabel(label:String) {
    val labelView = findViewById<TextView>(R.id.breakdownLabel)
    labelView.text = label
  }

  fun setValue(value:String) {
    val valueView = findViewById<TextView>(R.id.breakdownValue)
    valueView.text = value
  }

  /**
   * The same action runs for a tap on either the value or the FAQ icon; calling this again
   * replaces both listeners.
   */
  fun setValueClickListener(action:() -> Unit) {
    findViewById<TextView>(R.id.breakdownValue).setOnClickListener(ValueClickListener(action))
    findViewById<ImageView>(R.id.faqIcon).setOnClickListener(FaqClickListener(action))
  }

  class FaqClickListener constructor(action:() -> Unit) : View.OnClickListener {

    private var callback = action

    override fun onClick(view:View) {
      callback()
    }

  }

  class ValueClickListener constructor(action:() -> Unit) : View.OnClickListener {

    private var callback = action

    override fun onClick(view:View) {
      callback()
    }

  }
}
