/*
 * No-argument callback whose invocation does nothing at all.
 */
package ui.compose

object EmptyAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
