/*
 * Shows DocDetail entries in a ListView, reusing the payout method row layout with its rate text
 * hidden. Nothing is passed to the superclass list; getCount and getItem read docDetails, so
 * replacing that list changes what the adapter reports.
 */
package app.kyc.collect

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail
import com.fenritro.emqapp2.ui.kyc.documentmodel.getTypeStringResId

class DocListAdapter(context: Context, itemList: List<DocDetail>) :
    ArrayAdapter<DocDetail>(context, 0) {
    var docDetails = itemList
    var inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return docDetails.size
    }

    override fun getItem(position: Int): DocDetail {
        return docDetails[position]
    }

    /**
     * Each call inflates a fresh row and ignores convertView.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView = inflater.inflate(R.layout.method_chooser_payout, parent, false)
        rowView.findViewById<TextView>(R.id.method_chooser_payout_tv_rate).visibility = View.GONE
        val tvMethod: TextView = rowView.findViewById(R.id.method_chooser_payout_tv_way)
        val detail = docDetails[position]
        val stringResId = getTypeStringResId(detail)
        // getTypeStringResId returns 0 when no string resource matches the entry, so the entry's
        // own label is shown instead.
        val label = if (stringResId != 0) tvMethod.context.resources.getString(stringResId) else detail.label
        tvMethod.text = label
        return rowView
    }

}
