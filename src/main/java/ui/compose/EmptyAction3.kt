/*
 * Singleton no-argument callback whose invoke does nothing at all.
 */
package ui.compose

object EmptyAction3: () -> Unit {
    override fun invoke() {
    }
}
