package app.download

/**
 * The check the component runs on the expected size of a map before building it.
 */
object SizeChecks {
    /** Returns [value]; throws IllegalArgumentException when it is negative. */
    @JvmStatic
    fun requireNonNegative(value: Int, name: String): Int {
        if (value < 0) {
            throw IllegalArgumentException("$name cannot be negative but was: $value")
        }
        return value
    }
}
