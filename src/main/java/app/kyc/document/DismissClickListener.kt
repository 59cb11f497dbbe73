/*
 * On click, reports an empty value to the callback before dismissing the pattern lock sheet.
 */
package app.kyc.document

import android.view.View

class DismissClickListener(
    private val dialog: PatternLockBottomSheet,
    private val callback: (String) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        callback.invoke("")
        dialog.dismiss()
    }

}
