/*
 * Orders entries by their name values, casting each argument to PayoutCountryItem.
 */
package app.core.sendmoney

class CountryComparator<T>: Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as PayoutCountryItem).name, (o2 as PayoutCountryItem).name)
    }
}
