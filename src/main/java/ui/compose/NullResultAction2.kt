/*
 * Returns null on every call, with no state and no side effects.
 */
package ui.compose

object NullResultAction2 : () -> Any? {
    override fun invoke(): Any? = null
}
