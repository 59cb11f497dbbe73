/*
 * Bottom sheet that shows a list of strings in a vertical recycler view and marks the current
 * selection. A row tap goes through ItemSelectedAction, which first forwards the position to
 * selectedAction and then dismisses the sheet. All setup happens once, during construction.
 */
package app.sendmoney.base

import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.DialogListBottomSheetBinding
import app.picker.CountryListAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenritro.emqapp.R
import androidx.recyclerview.widget.DividerItemDecoration

class ListBottomSheetDialog(
    context: Context,
    var itemList: List<String>,
    var selectedItem: String,
    var selectedAction: (Int) -> Unit
) : BottomSheetDialog(context) {

    /**
     * This property is initialised before the init block runs, so the view tree exists when
     * setContentView is called.
     */
    val binding = DialogListBottomSheetBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        val adapter = CountryListAdapter(this.context, itemList, selectedItem, ItemSelectedAction(this))
        binding.bottomSheetListView.layoutManager = LinearLayoutManager(this.context)
        binding.bottomSheetListView.adapter = adapter
        binding.bottomSheetListView.addItemDecoration(DividerItemDecoration(this.context, LinearLayoutManager.VERTICAL).apply {
            val separateMargin =
                this@ListBottomSheetDialog.context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_common_margin)
            this.setDrawable(
                InsetDrawable(
                    ContextCompat.getDrawable(this@ListBottomSheetDialog.context, R.drawable.divider_line_gray)!!,
                    separateMargin,
                    0,
                    separateMargin,
                    0
                )
            )
        })
    }
}
