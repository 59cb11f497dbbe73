/*
 * Clicking dismisses the dialog held by the given one-button dialog builder.
 */
package app.promo

import android.view.View

import app.ui.ratechange.OneButtonDialog.OneButtonDialogBuilder

class DismissClickListener(private val holder: OneButtonDialogBuilder) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.dialog.dismiss()
    }
}
