/*
 * Adapts a stored action into a function object; each invoke() runs that action once.
 */
package app.player.ui

internal class CallbackInvoker2(val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
