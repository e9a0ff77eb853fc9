/*
 * Wraps a lambda as a function object; invoking it runs the wrapped action.
 */
package app.player.ui

class CallbackInvoker(
	private val action: () -> Unit
) : () -> Unit {

	override fun invoke() {
		action()
	}
}
