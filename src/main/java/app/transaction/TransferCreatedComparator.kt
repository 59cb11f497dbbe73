/*
 * Sorts Transfer items newest first by created by swapping the arguments to compareValues, so a
 * null created sorts last.
 */
package app.transaction

import com.fenritro.emqapp2.data.api.`in`.Transfer

import java.util.Comparator

class TransferCreatedComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val date1 = (o1 as Transfer).created
        val date2 = (o2 as Transfer).created
        return compareValues(date2, date1)
    }
}
