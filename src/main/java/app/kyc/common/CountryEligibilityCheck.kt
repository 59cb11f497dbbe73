/*
 * Decides whether a country code is eligible. It returns true only when the app's own country code
 * is TWN and the given code is PHL, IDN or VNM, all compared ignoring case.
 */
package app.kyc.common

import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.Country

class CountryEligibilityCheck(private val countryCode: String?) : () -> Boolean {
    fun isEligibleCountry(): Boolean {
        val isTwn = EmqApplication.getInstance()?.countryCode.equals(Country.CODE_TWN, true) ?: false
        return countryCode != null && isTwn &&
                (countryCode.equals(Country.CODE_PHL, true) ||
                countryCode.equals(Country.CODE_IDN, true) ||
                countryCode.equals(Country.CODE_VNM, true))
    }

    /**
     * Lets an instance be passed anywhere a () -> Boolean predicate is expected.
     */
    override fun invoke(): Boolean {
        return isEligibleCountry()
    }

}
