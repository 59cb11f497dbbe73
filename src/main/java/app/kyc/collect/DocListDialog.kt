/*
 * Lists DocDetail entries in a dialog with the full-screen style, stretched to full width but only
 * as tall as its content. The adapter is built in onCreate, so docDetailList must be set before
 * the dialog is first shown.
 */
package app.kyc.collect

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail

class DocListDialog(context: Context, var docDetailList: List<DocDetail>,
                    var itemClickListener: (DocDetail) -> Unit) :
    Dialog(context, R.style.FullScreenDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_listview)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val dialogAdapter = DocListAdapter(context, docDetailList)

        findViewById<ListView>(R.id.dialog_listview).apply {
            adapter = dialogAdapter
            // The cast holds because DocListAdapter.getItem returns a DocDetail from the list, and
            // the dialog closes only after the callback has run.
            onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
                itemClickListener(parent.getItemAtPosition(position) as DocDetail)
                dismiss()
            }
        }
    }
}
