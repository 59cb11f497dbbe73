/*
 * Shows the given countries as a full-width list in a full-screen-styled dialog and hands the
 * tapped Country to onCountrySelected before closing. Names are copied in the same order as
 * countries, so a row's position also indexes the matching Country.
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
import com.fenritro.emqapp2.data.api.`in`.Country

public class CountryChooserDialog(
    context: Context, val countries:List<Country>, val selectedItem:String,
    private val onCountrySelected: (Country) -> Unit
) : Dialog(context, R.style.FullScreenDialog) {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_listview)
        // Set after setContentView so the window spans the screen width while its height follows
        // the list content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val spinnerArray: MutableList<String> = ArrayList()
        for (country in countries) {

            spinnerArray.add(country.name)
        }
        val adapter = PayoutMethodAdapter(context, spinnerArray, selectedItem.toString(), R.layout.method_chooser_payout)
        val listView = findViewById<ListView>(R.id.dialog_listview)
        listView.adapter = adapter
        listView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // Position maps straight into countries because row i was built from countries[i];
                // the dialog closes only after the callback has returned.
                onCountrySelected(countries[position])
                dismiss()
            }
        })
    }
}
