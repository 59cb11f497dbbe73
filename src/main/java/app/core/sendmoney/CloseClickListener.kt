/*
 * Click listener that dismisses the given tutorial bottom sheet when clicked.
 */
package app.core.sendmoney

import android.view.View

internal class CloseClickListener(private val sheet: PayinTutorialDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        sheet.dismiss()
    }

}
