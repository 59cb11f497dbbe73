/*
 * Full-screen-styled dialog listing a transfer's refund wrappers through TransferItemAdapter.
 * Tapping a row hands that wrapper to the caller's callback and closes the dialog.
 */
package app.refund.form

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.ListView
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.RefundWrapper
import com.fenritro.emqapp2.data.api.`in`.Transfer

class TransferItemsDialog(
        context: Context,
        private val transfer: Transfer,
        private var items: List<RefundWrapper>,
        private var onItemSelected: (RefundWrapper) -> Unit
) : Dialog(context, R.style.FullScreenDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_listview)
        // Stretches the window to full width while its height follows the list content.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        val adapter = TransferItemAdapter(context, transfer, items, R.layout.listitem_reminder)
        val listView = findViewById<ListView>(R.id.dialog_listview)
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position: Int, _ ->
            onItemSelected(items[position])
            dismiss()
        }
    }
}
