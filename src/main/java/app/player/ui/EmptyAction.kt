/*
 * A stateless () -> Unit callback whose invoke does nothing.
 */
package app.player.ui

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
