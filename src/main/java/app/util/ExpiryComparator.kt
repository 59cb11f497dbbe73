/*
 * Orders rewards by expires, earliest first. If expires is nullable, compareValues puts null
 * before any value.
 */
package app.util

import com.fenritro.emqapp2.data.api.`in`.CustomerReward

class ExpiryComparator : Comparator<CustomerReward> {
    override fun compare(o1: CustomerReward, o2: CustomerReward): Int =
            compareValues(o1.expires, o2.expires)

}
