/*
 * Radio-group listener for RefundRadioView. No shows the address section and sets
 * singleOptionValue to false, and yes makes the section invisible and sets singleOptionValue to
 * true.
 */
package app.refund.form

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.fenritro.emqapp.R

class YesNoCheckListener(private val owner: RefundRadioView) : RadioGroup.OnCheckedChangeListener {
    
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.noRadioBtn -> {
                val bottomWrapper: LinearLayout =
                    owner.findViewById(R.id.formBottomWrapper)
                bottomWrapper.visibility = View.VISIBLE
                owner.singleOptionValue = false
            }
            R.id.yesRadioBtn -> {
                val bottomWrapper: LinearLayout =
                    owner.findViewById(R.id.formBottomWrapper)
                bottomWrapper.visibility = View.INVISIBLE
                owner.singleOptionValue = true
            }
        }
        // This runs for any checked id, so an id that matches neither button saves the previous
        // choice again as "true" or "false".
        owner.value = owner.singleOptionValue.toString()
    }
}
