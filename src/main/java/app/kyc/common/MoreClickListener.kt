/*
 * Click handler for a dialog button that dismisses the dialog held by the builder, then marks the
 * More bottom tab item as selected.
 */
package app.kyc.common

import android.view.View
import app.ui.ratechange.TwoButtonDialog
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.tabview.BottomTabItem
import com.fenritro.emqapp2.ui.tabview.TabViewActivity

class MoreClickListener(val activity: TabViewActivity, val dialog: TwoButtonDialog.TwoButtonDialogBuilder) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dismissDialog = dialog.dialog
        dismissDialog.dismiss()
        val tabItem = activity.findViewById<BottomTabItem>(R.id.itemMore)
        tabItem.setSelected(true)
    }
}
