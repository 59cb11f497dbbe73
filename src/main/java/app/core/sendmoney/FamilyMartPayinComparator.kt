package app.core.sendmoney

import com.fenritro.emqapp2.data.api.`in`.CorridorRate

/**
 * Puts corridors with the "tsb-family-mart-payin" source type first.
 */
class FamilyMartPayinComparator<T>: Comparator<T> {
    /**
     * The arguments are swapped so the true case ("tsb-family-mart-payin") sorts first. All other
     * pairs compare equal.
     */
    override fun compare(o1: T, o2: T): Int =
        compareValues((o2 as CorridorRate).source.type == "tsb-family-mart-payin",
            (o1 as CorridorRate).source.type == "tsb-family-mart-payin")
}
