/*
 * Passes the pair at the tapped position to the sheet's action, then closes the sheet.
 */
package app.zendesk.form

class ItemSelectAction(private val sheet: ItemPickerSheet) : (Int) -> Unit {
    override fun invoke(position: Int) {
        sheet.selectedAction(sheet.items[position])
        sheet.dismiss()
    }
}
