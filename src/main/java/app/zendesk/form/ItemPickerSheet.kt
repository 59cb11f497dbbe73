/*
 * Bottom sheet that lists the second element of each item pair, with selectedItem passed on to
 * CountryListAdapter. A tap hands the row position to ItemSelectAction, which looks up the full
 * pair in items, passes it to selectedAction and then dismisses the sheet. Because of this lookup,
 * items must keep the same order as the displayed names.
 */
package app.zendesk.form

import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.view.LayoutInflater
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.DialogListBottomSheetBinding
import app.picker.CountryListAdapter
import com.fenritro.emqapp.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class ItemPickerSheet(
    context: Context,
    itemList: List<Pair<String, String>>,
    selectedItem: String,
    selectedAction: (Pair<String, String>) -> Unit
) : BottomSheetDialog(context) {

    private val binding: DialogListBottomSheetBinding
var items = itemList
var selectedItem = selectedItem
var selectedAction = selectedAction

    init {
        binding = DialogListBottomSheetBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // Only the display names go to the list, and the first elements stay in items, where they
        // are found by position.
        val itemNames = items.map { it.second }
        val adapter = CountryListAdapter(this.context, itemNames, this.selectedItem, ItemSelectAction(this))
        binding.bottomSheetListView.layoutManager = LinearLayoutManager(this.context)
        binding.bottomSheetListView.adapter = adapter
        
        this.context.run {
            val margin = resources.getDimensionPixelSize(R.dimen.bottom_sheet_common_margin)
            val divider = getDrawable(R.drawable.divider_line_gray)!!
            // Indents the divider by the margin on both the left and right sides.
            val inset = InsetDrawable(divider, margin, 0, margin, 0)
            binding.bottomSheetListView.addItemDecoration(
                DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply { setDrawable(inset) }
            )
        }
    }
}
