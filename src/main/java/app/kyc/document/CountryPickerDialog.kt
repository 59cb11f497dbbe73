/*
 * Full-screen-styled dialog that lists countries through CountryAdapter; when a row is tapped, it
 * hands that Country to itemClickListener and closes itself.
 */
package app.kyc.document

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.Country

class CountryPickerDialog(
    context: Context,
    var selectedCode: String,
    var countries: List<Country>,
    var itemClickListener: (Country) -> Unit
) : Dialog(context, R.style.FullScreenDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_listview)
        // Overrides the window size to full width and only the height its content needs.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val adapter = CountryAdapter(context, selectedCode, countries)
        val listView = findViewById<ListView>(R.id.dialog_listview)
        listView.adapter = adapter
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            val item = parent.getItemAtPosition(position) as Country
            itemClickListener.invoke(item)
            dismiss()
        }
    }

}
