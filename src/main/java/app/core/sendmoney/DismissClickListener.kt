/*
 * Click listener that only dismisses the dialog held by the given two-button dialog builder.
 */
package app.core.sendmoney

import android.view.View
import app.ui.ratechange.TwoButtonDialog

internal class DismissClickListener(private val dialog: TwoButtonDialog.TwoButtonDialogBuilder) :
  View.OnClickListener {
  override fun onClick(v: View) {
    dialog.dialog.dismiss()
  }

}
