/*
 * Bottom-sheet country picker: it falls back to AppValidators' payout countries when none are
 * passed, lists their names through CountryListAdapter with the given name highlighted, and maps a
 * tapped position back to its Country for onSelected.
 */
package app.picker

import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.DialogListBottomSheetBinding
import app.util.AppValidators
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.data.api.`in`.Country

class CountryPickerSheet(context: Context, items: List<Country>?, selectedItem: String, private val onSelected: (Country) -> Unit) : BottomSheetDialog(context) {

    private val binding: DialogListBottomSheetBinding = DialogListBottomSheetBinding.inflate(LayoutInflater.from(context))
    private var countries: List<Country>? = null
    private var selectedName: String = selectedItem

    init {

        setContentView(binding.root)

        countries = items
        // Both null and empty input trigger the fallback, so an empty list still yields the payout
        // countries.
        if (countries.isNullOrEmpty()) {
            countries = AppValidators.getPayoutCountries()
        }

        val list = mutableListOf<String>()
        // Names are collected in the same order as countries, so an adapter position indexes both
        // lists alike.
        for (item in countries.orEmpty()) {
            list.add(item.name)
        }

        val adapter = CountryListAdapter(this.context, list, selectedName) { position: Int ->
            onSelected(countries!![position])
        }
        binding.bottomSheetListView.layoutManager = LinearLayoutManager(this.context)
        binding.bottomSheetListView.adapter = adapter

        // The divider is inset by the common margin on the left and right only, so lines stop
        // short of the sheet's edges.
        val horizontalPadding = this.context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_common_margin)
        val transparentDrawable = ContextCompat.getDrawable(this.context, R.drawable.divider_line_gray)!!
        val insetDrawable = InsetDrawable(transparentDrawable, horizontalPadding, 0, horizontalPadding, 0)
        val dividerItemDecoration = DividerItemDecoration(this.context, LinearLayoutManager.VERTICAL)

        dividerItemDecoration.setDrawable(insetDrawable)

        binding.bottomSheetListView.addItemDecoration(dividerItemDecoration)

    }

}
