/*
 * Orders discounts by their expires text; compareValues places a null expiry first.
 */
package app.promo

import com.fenritro.emqapp2.data.api.`in`.Discount

class ExpiresComparator : Comparator<Discount> {

    override fun compare(d1: Discount, d2: Discount): Int {
        return compareValues(d1.expires, d2.expires)
    }
}
