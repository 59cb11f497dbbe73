/*
 * Orders Purpose items by the rank that their code maps to in the supplied table.
 */
package app.util

import com.fenritro.emqapp2.data.api.`in`.Purpose

class PurposeComparator<T>(private val purposeOrder: Map<String, Int>) : Comparator<T> {

    override fun compare(o: T, o1: T): Int {

        // Every compared item must be a Purpose, or the cast throws.
        val purpose = o as Purpose
        val purpose1 = o1 as Purpose
        // A code missing from the map gives null, which compareValues sorts before any rank; for
        // example, rank 2 against null yields a positive result.
        return compareValues(purposeOrder[purpose.code], purposeOrder[purpose1.code])
    }
}
