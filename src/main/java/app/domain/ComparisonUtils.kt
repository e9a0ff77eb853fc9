/*
 * Helpers that wrap a non-empty set of predicates in a CombinedValidator and order two nullable
 * comparables.
 */
package app.domain

import app.download.CombinedValidator

internal object ComparisonUtils {

    fun combinePredicates(
        vararg predicates: (Any?) -> Boolean
    ): CombinedValidator {
        require(predicates.isNotEmpty())
        return CombinedValidator(predicates)
    }

    fun compareNullable(
        a: Comparable<*>?,
        b: Comparable<*>?
    ): Int {
        // The identity check makes two nulls equal. A null a sorts first and a null b sorts last.
        if (a === b) return 0
        if (a == null) return -1
        if (b == null) return 1
        @Suppress("UNCHECKED_CAST")
        return (a as Comparable<Any>).compareTo(b)
    }
}
