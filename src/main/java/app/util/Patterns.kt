package app.util

/**
 * \p{L} covers letters of any script, so accented and non-Latin letters never match.
 */
object Patterns {

    /** Matches non-alnum characters. */
    val NON_ALNUM = Regex("[^\\p{L}\\p{Digit}]")
}
