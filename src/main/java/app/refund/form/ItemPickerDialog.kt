/*
 * A full-screen dialog that lists each item by its toString text, with the selectedItem entry
 * passed to the adapter. A tap hands that item to itemClickListener and then closes the dialog.
 */
package app.refund.form

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.ListView
import app.core.sendmoney.PayoutMethodAdapter
import com.fenritro.emqapp.R

class ItemPickerDialog<T>(
    context: Context,
    private val dataList: List<T>,
    private val selectedItem: String,
    private val mode: Int,
    private val itemClickListener: (T) -> Unit
): Dialog(context, R.style.FullScreenDialog) {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_listview)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        
        val strings = ArrayList<String>()
        for (item in dataList) {
            strings.add(item.toString())
        }
        
        // Mode 3 picks the address row layout, and every other mode uses the payout-method row
        // layout.
        val listViewItem: Int = if (mode == 3) {
            R.layout.sf_address_list_item
        }
        else {
            R.layout.method_chooser_payout
        }
        
        val adapter = PayoutMethodAdapter(
            context,
            strings,
            selectedItem,
            listViewItem
        )
        // The same mode value is also passed to the adapter as maxLines, so mode 3 gives maxLines
        // 3.
        adapter.maxLines = mode
        val listView = findViewById<ListView>(R.id.dialog_listview)
        
        listView.adapter = adapter
        // The position indexes dataList directly, because strings was built in the same order with
        // one entry per item.
        listView.setOnItemClickListener { _, _, position, _ ->
            itemClickListener(dataList[position])
            dismiss()
        }
    }
}
