/*
 * Shows the refund statement layout in a tutorial bottom sheet each time the view is clicked.
 */
package app.refund.form

import android.view.View
import app.sendmoney.base.TutorialBottomSheetDialog
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.refund.FormActivity

class StatementClickListener(private val activity: FormActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val tag = FormActivity.DEFAULT_FLAG
        val tutorialSheet = TutorialBottomSheetDialog(activity, R.layout.refund_statement)
        tutorialSheet.show()
    }
}
