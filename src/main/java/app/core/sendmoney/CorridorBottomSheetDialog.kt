/*
 * Bottom sheet that, on construction, shows the list layout and requests corridor rates for the
 * app's country code; CorridorRatesListener fills or dismisses it, and a row selection reaches
 * onCountrySelected.
 */
package app.core.sendmoney

import android.content.Context
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.ApiManager
import com.fenritro.emqapp2.data.api.`in`.CorridorRate
import com.google.android.material.bottomsheet.BottomSheetDialog

class CorridorBottomSheetDialog(context: Context,
                                val onCountrySelected: (CorridorRate) -> Unit): BottomSheetDialog(context) {
    init {
        setContentView(R.layout.dialog_list_bottom_sheet)
        val countryCode = EmqApplication.instance?.countryCode
        ApiManager.getInstance().getCorridorsRate(countryCode, CorridorRatesListener(this))
    }
}
