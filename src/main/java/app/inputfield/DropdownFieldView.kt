/*
 * Turns the shared input field into a read-only dropdown: the text editor is hidden, and a label
 * with an expand icon shows either the hint in a faded color or the chosen pair's second value in
 * the title color.
 */
package app.inputfield

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.fenritro.emqapp.R

class DropdownFieldView : InputFieldView {
    /**
     * Only second is displayed; the setter also restores the title color after a hint, so assign
     * through it rather than writing selectedTv directly.
     */
    var selectedItem: Pair<String, String> = Pair("", "")
        set(value) {
            this.binding.selectedTv.text = value.second
            field = value
            binding.selectedTv.setTextColor(ContextCompat.getColor(this.context, R.color.textColorTitle))
        }

    constructor(context: Context) : super(context) {
        this.binding.editTv.visibility = View.GONE
        this.binding.selectedTv.visibility = View.VISIBLE
        this.binding.selectedTv.text = " "
        this.binding.actionIcon.setImageResource(R.drawable.vector_ic_expand_more_black_24dp)
        this.binding.actionIcon.visibility = View.VISIBLE
        this.binding.actionTv.visibility = View.GONE

    }

    override fun setHintText(text: String) {
        binding.selectedTv.text = text
        binding.selectedTv.setTextColor(ContextCompat.getColor(context, R.color.textColorTitle_alpha40))
    }

    override fun setHintText(textId: Int) {
        val string = context.getString(textId as Int)
        setHintText(string)
    }

    class ActionClickListener(private val myClockListener: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            myClockListener()
        }
    }

    /**
     * Only selectedTv receives the click, with the lambda wrapped in ActionClickListener.
     */
    fun setOnClickListener(action: () -> Unit) {
        binding.selectedTv.setOnClickListener(ActionClickListener(action))
    }
}
