/*
 * A function that ignores its argument and always returns null.
 */
package ui.compose

internal object NullContentType : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = null
}
