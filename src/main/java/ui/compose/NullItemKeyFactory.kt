package ui.compose

// Content type for every playlist row; always null.
internal object NullItemKeyFactory : Function1<Any?, Nothing?> {
    /**
     * Ignores its argument, so every row shares one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
