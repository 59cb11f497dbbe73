/*
 * Holds the process-wide list of corridor rates and picks one rate from it for a transfer. The
 * list is stored by setCorridorRateList and read by getCorridorRates. When nothing has been
 * stored, getCorridorRates asks the application to restart at the entry activity. CorridorMatcher
 * selects a rate in one of two ways: by exact payin and payout attributes in findRate, or by
 * countries in findRateByCountries. In the country path, the rates for the source country are
 * narrowed to one payout country and then passed through selectRate to selectCheapestRate. That
 * step compares the first fee of each rate after converting it into the source currency, and
 * breaks ties by source type, dest type and dest partner.
 */
package app.util

import com.fenritro.emqapp2.EmqApplication
import com.fenritro.emqapp2.data.api.`in`.CorridorRate
import com.fenritro.emqapp2.data.api.`in`.Country
import com.google.gson.Gson
import timber.log.Timber

object CorridorRepository {
    /**
     * Shared by every caller in the process; stays null until setCorridorRateList runs, and a null
     * can also be stored explicitly.
     */
    private var corridorRates: List<CorridorRate>? = null

    @JvmStatic
    fun setCorridorRateList(corridorList: List<CorridorRate>?) {
        CorridorRepository.corridorRates = corridorList
    }

    @JvmStatic
    fun getCorridorRates(): List<CorridorRate>? {
        // A null list means no rates are loaded, so the app is sent back to its entry activity;
        // the null is still returned, so callers must handle it.
        if (corridorRates == null) {
            EmqApplication.instance?.startEntryActivity()
            Timber.w("allCorridorList is null, so restart app!")
        }
        return corridorRates
    }

    @JvmStatic
    fun groupByCountry(corridorList: List<CorridorRate>):
            List<String> {


        // groupBy keeps keys in first-appearance order, so the result is the distinct source
        // countries in the order they first occur; for example, rates from A, B, A yield [A, B].
        val x = corridorList.groupBy { it.source.country }.keys.toList()

        return x
    }

    @JvmStatic
    fun findCorridorRate(rateList: List<CorridorRate>?, payinType: String,
                         payoutType: String, payoutPartner: String,
                         payoutCurrency: String): CorridorRate? {

        return CorridorMatcher.findRate(rateList, payinType,
            payoutType, payoutPartner, payoutCurrency)
    }

    object CorridorMatcher {

        /**
         * Returns the first rate in list order whose source type, dest type and dest partner equal
         * the arguments exactly and whose dest currency matches ignoring case. A null list or no
         * match gives null after a debug log.
         */
        @JvmStatic
        fun findRate(rateList: List<CorridorRate>?,
                                 payinType: String, payoutType: String,
                                 payoutPartner: String, payoutCurrency: String):
                CorridorRate? {

            var corridorRate: CorridorRate? = null

            rateList?.let {
                corridorRate = rateList.find {
                    it.source.type == payinType
                            && it.dest.type == payoutType
                            && it.dest.partner == payoutPartner
                            && it.dest.currency.equals(payoutCurrency,true)
                }
            }

            if (corridorRate != null) {
                return corridorRate
            }

            Timber.d("findCorridorRate: no corridor match")

            return null
        }

        /**
         * Keeps the rates with the lowest fee in source currency and returns
         * the first one ordered by source type, dest type and dest partner.
         */
        @JvmStatic
        fun selectCheapestRate(corridorRateList: List<CorridorRate>): CorridorRate {
            Timber.d("--- xax.sortWith ---")
            // Rates whose source currency is null are dropped here; only the rest take part in the
            // fee comparison.
            val firstList = mutableListOf<CorridorRate>()

            for(item in corridorRateList) {
                item.source.currency?.let {
                    firstList.add(item)
                }
            }

            // choose minimum fee
            Timber.d("--- xax.sortWith ---")

            // secondList holds every rate tied at the lowest fee seen so far, so comparing against
            // its first element is enough.
            val secondList = mutableListOf<CorridorRate>()
            for(item in firstList) {
                if(secondList.size == 0) {
                    secondList.add(item)
                } else {
                    val firstItem = secondList[0]

                    var currency1: String
                    var fee1 = 0.0
                    // The fee is the first entry of fees; with no fees it counts as zero in the
                    // source currency.
                    if(firstItem.fees != null && firstItem.fees.size != 0) {
                        val fee = firstItem.fees[0]
                        currency1 = fee.currency
                        fee1 = fee.units.toDouble()
                    } else {
                        currency1 = firstItem.source.currency
                    }

                    var currency2: String
                    var fee2 = 0.0
                    if(item.fees != null && item.fees.size != 0) {
                        val fee = item.fees[0]
                        currency2 = fee.currency
                        fee2 = fee.units.toDouble()
                    } else {
                        currency2 = item.source.currency
                    }

                    // A fee charged in a currency other than the source currency is divided by the
                    // rate to bring it into source-currency units. For example, a fee of 10 in
                    // another currency at rate 5 counts as 2, which beats a fee of 3 charged in
                    // the source currency.
                    if(!currency2.equals(item.source.currency, ignoreCase = true)) {
                        fee2 = fee2 / item.rate.toDouble()
                    }
                    if(!currency1.equals(firstItem.source.currency, ignoreCase = true)) {
                        fee1 = fee1 / firstItem.rate.toDouble()
                    }

                    // A lower fee restarts the tie list with this rate, an equal fee joins it, and
                    // a higher fee is ignored.
                    if(fee2 < fee1) {
                        secondList.clear()
                        secondList.add(item)
                    } else if(fee2 == fee1) {
                        secondList.add(item)
                    }
                }
            }

            // Ties are broken by source type, then dest type, then dest partner, in natural string
            // order.
            secondList.sortWith(compareBy<CorridorRate>(
                { it.source.type }, { it.dest.type }, { it.dest.partner }))

            // Needs at least one rate with a non-null source currency; otherwise the list is empty
            // and this index throws.
            return secondList[0]
        }

        /**
         * Filters rates by payin country, then narrows them by payout country with fallbacks:
         * first the requested payout country, then the preferred payout country, then all rates
         * from the payin country. The final subset goes to selectRate; only an empty payin subset
         * returns null.
         */
        @JvmStatic
        fun findRateByCountries(rateList: List<CorridorRate>?,
                                 payinCountryCode: String, payoutCode: String?):
                CorridorRate? {

            var corridorRate: CorridorRate? = null

            Timber.d("$payinCountryCode $payoutCode")

            val byPayin = rateList?.filter {
                it.source.country.equals(payinCountryCode, ignoreCase = true)
            }

            Timber.d("filterByPayin: ${Gson().toJson(byPayin)}")

            if (byPayin.isNullOrEmpty()) {
                return null
            }

            // Preferred payout country, used when the requested one is absent or unmatched:
            // CODE_IDN for a CODE_TWN payin and CODE_PHL for any other payin.
            var preferredPayout = Country.CODE_PHL
            // choose payout country
            if (payinCountryCode.equals(Country.CODE_HKG, ignoreCase = true)) {
                preferredPayout = Country.CODE_PHL

            } else if (payinCountryCode.equals(Country.CODE_TWN, true)) {
                preferredPayout = Country.CODE_IDN

            } else {
                preferredPayout = Country.CODE_PHL
            }

            // No payout country was requested, so the preferred country's rates are used if there
            // are any, and otherwise all payin-country rates.
            if(payoutCode.isNullOrEmpty()) {
                Timber.d("payoutCountryCode.isNullOrEmpty")
                val byPayout = byPayin.filter {
                    it.dest.country.equals(preferredPayout, ignoreCase = true)
                }
                if(byPayout.isNullOrEmpty()) {
                    corridorRate = selectRate(byPayin)
                } else {
                    corridorRate = selectRate(byPayout)
                }

                return corridorRate
            }

            Timber.d("payoutCountryCode is $payoutCode")

            var byPayout = byPayin?.filter {
                it.dest.country.equals(payoutCode, ignoreCase = true)
            }
            Timber.d("filterByPayout: ${Gson().toJson(byPayout)}")

            // The requested payout country has no rate, so the preferred country is tried before
            // falling back to every payin-country rate.
            if (byPayout.isNullOrEmpty()) {
                Timber.d("filterByPayout.isNullOrEmpty()")
                val byPayout2 = byPayin?.filter {
                    it.dest.country.equals(preferredPayout, ignoreCase = true)
                }
                if(byPayout2.isNullOrEmpty()) {
                    corridorRate = selectRate(byPayin)
                    return corridorRate
                } else {
                    byPayout = byPayout2
                }
            }

            Timber.d("filterByPayout: ${Gson().toJson(byPayout)}")
            corridorRate = selectRate(byPayout)

            return corridorRate
        }

        /**
         * Delegates straight to selectCheapestRate, which returns a non-null rate or throws, so
         * the nullable return type never carries null here.
         */
        @JvmStatic
        fun selectRate(corridorRateList: List<CorridorRate>): CorridorRate? {
            return selectCheapestRate(corridorRateList)
        }
    }
}
