/*
 * Orders strings by their natural, case-sensitive compareTo, so "B" sorts before "a".
 */
package app.util

class StringComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int =
            compareValues(o1, o2)

}
