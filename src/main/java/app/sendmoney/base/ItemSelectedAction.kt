/*
 * Row callback that reports the picked position to its sheet and then closes it.
 */
package app.sendmoney.base

class ItemSelectedAction(val owner: ListBottomSheetDialog) : (Int) -> Unit {
    override fun invoke(position: Int) {
        owner.selectedAction(position)
        owner.dismiss()
    }

}
