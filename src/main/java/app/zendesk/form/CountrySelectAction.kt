/*
 * Stores a chosen country on the dropdown as a pair of its code and name.
 */
package app.zendesk.form

import app.inputfield.DropdownFieldView
import com.fenritro.emqapp2.data.api.`in`.Country

class CountrySelectAction(private val owner: DropdownFieldView) : (Country) -> Unit {
    override fun invoke(country: Country) {
        owner.selectedItem = Pair(country.code, country.name)
    }
}
