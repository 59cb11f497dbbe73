package app.transaction

import java.util.Comparator

/**
 * Orders reminder items by their created value, latest first.
 */
class CreatedDescComparator2<T> : Comparator<T> {
    /**
     * The arguments are swapped for latest-first order; compareValues ranks null lowest, so a null
     * created sorts last.
     */
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as ReminderHolder).created, (o1 as ReminderHolder).created)
    }
}
