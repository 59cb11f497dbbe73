/*
 * Close-button handler that dismisses the tutorial sheet it was built with.
 */
package app.sendmoney.base

import android.view.View

class SheetCloseClickListener(val dialog: TutorialBottomSheetDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
