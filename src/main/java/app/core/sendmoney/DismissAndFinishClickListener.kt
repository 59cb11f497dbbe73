/*
 * On click, closes the builder's dialog, then finishes the fragment's host activity if the
 * fragment still has one.
 */
package app.core.sendmoney

import android.view.View
import app.ui.ratechange.TwoButtonDialog

class DismissAndFinishClickListener(
        private val fragment: PayinChooserFragment,
        private val sheet: TwoButtonDialog.TwoButtonDialogBuilder): View.OnClickListener {
    override fun onClick(v: View?) {
        sheet.dialog.dismiss()
        fragment.activity?.finish()
    }
}
