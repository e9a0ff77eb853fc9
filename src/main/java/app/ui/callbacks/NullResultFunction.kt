/*
 * Shared function object that ignores its argument and always returns null.
 */
package app.ui.callbacks

object NullResultFunction : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
