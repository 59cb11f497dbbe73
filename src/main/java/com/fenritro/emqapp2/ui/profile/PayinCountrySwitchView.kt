/*
 * A RelativeLayout row that inflates its own layout and fixes its title to the pay-in country
 * hint. It shows a country name looked up from a code, and shows its switch button only while a
 * click listener is set.
 */
package com.fenritro.emqapp2.ui.profile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.fenritro.emqapp.R
import com.fenritro.emqapp2.EmqApplication
import kotlinx.android.synthetic.main.listitem_payin_country_switch.view.*

class PayinCountrySwitchView(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.listitem_payin_country_switch, this)
        titleTv.text = context.getString(R.string.kyc_collect_hint_payin_country)
    }

    // The code is looked up in the application's basic data. If the instance, the basic data or
    // the country is missing, the text is set to null and the row shows nothing.
    fun setCountryName(countryCode: String) {
        val countryObject = EmqApplication.getInstance()?.basicData?.getCountryByCode(countryCode)
        contentTv.text = countryObject?.name
    }

    // Returns the displayed name, not the code given to setCountryName, so it is empty when no
    // country was found.
    fun getCountryName(): String {
        return contentTv.text.toString()
    }

    fun setSwitchBtnListener(listener: OnClickListener?) {
        switchBtn.setOnClickListener(listener)
        // INVISIBLE rather than GONE keeps the button's space in the row.
        switchBtn.visibility = if (listener == null) View.INVISIBLE else View.VISIBLE
    }
}
