/*
 * On click, opens an ItemPickerSheet over the items with the dropdown's current label preselected;
 * a pick is written back to the dropdown before it is forwarded to onSelected.
 */
package app.inputfield

import android.view.View
import app.zendesk.form.ItemPickerSheet
import timber.log.Timber

class DropdownClickListener(
        private val dropdown: DropdownFieldView,
        private val items: List<Pair<String, String>>,
        private val onSelected: (Pair<String, String>) -> Unit)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        Timber.d("setSelectItems")

        ItemPickerSheet(dropdown.context, items, dropdown.selectedItem.second, {
            dropdown.selectedItem = it
            onSelected(it)
        }).show()
    }

}
