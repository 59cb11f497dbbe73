/*
 * Orders RefundHolder items newest first by refundDetail.created; any other element type fails its
 * cast.
 */
package app.transaction

import java.util.Comparator

class CreatedDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val date1 = (o1 as RefundHolder).refundDetail.created
        val date2 = (o2 as RefundHolder).refundDetail.created
        return compareValues(date2, date1)
    }
}
