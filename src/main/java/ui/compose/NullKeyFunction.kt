package ui.compose

// Content type for grid items; always null.
object NullKeyFunction : Function1<Any?, Any?> {
    /**
     * Same null type for every item, so all cells share one reuse pool.
     */
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
