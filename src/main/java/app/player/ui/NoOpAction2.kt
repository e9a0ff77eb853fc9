/*
 * Singleton function object whose invocation does nothing, usable as an empty callback.
 */
package app.player.ui

object NoOpAction2 : () -> Unit {

	override fun invoke() {
	}
}
