/*
 * Orders elements by the nullable Int first component of a Pair. Any element that is not a Pair
 * throws ClassCastException.
 */
package app.domain

class PlaylistIndexComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val i1 = (o1 as Pair<*, *>).first as Int?
        val i2 = (o2 as Pair<*, *>).first as Int?
        return ComparisonUtils.compareNullable(i1, i2)
    }
}
