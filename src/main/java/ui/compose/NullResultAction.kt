/*
 * Stateless function object that returns null each time it is invoked.
 */
package ui.compose

object NullResultAction : () -> Any? {
    override fun invoke(): Any? = null
}
