/*
 * A full-screen dialog listing occupation descriptions. The entry matching the given text is
 * marked through PayoutMethodAdapter. A tap passes the chosen Occupation to the callback, then
 * closes the dialog.
 */
package app.kyc.document

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import app.core.sendmoney.PayoutMethodAdapter
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.Occupation

class OccupationPickerDialog(
    context: Context,
    private val occupationList: List<Occupation>,
    private val selectedItem: String,
    private val itemClickListener: (Occupation) -> Unit
) : Dialog(context, R.style.FullScreenDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_listview)
        // Full width, with the height wrapping the list.
        if (window != null) window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Names are added in list order, so a tapped row's position indexes straight back into
        // occupationList.
        val nameList: MutableList<String?> = ArrayList()
        for (occupation in occupationList) {
            nameList.add(occupation.description)
        }
        val adapter = PayoutMethodAdapter(context, nameList, selectedItem, R.layout.method_chooser_payout)
        adapter.maxLines = 2
        findViewById<ListView>(R.id.dialog_listview).run {
            setAdapter(adapter)
            onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                    // The callback runs before dismiss, with the Occupation object rather than its
                    // description.
                    itemClickListener(occupationList[position])
                    dismiss()
                }
            }
        }
    }
}
