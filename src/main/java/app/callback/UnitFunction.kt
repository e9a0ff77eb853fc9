/*
 * A singleton no-argument function that does nothing when invoked.
 */
package app.callback

object UnitFunction : () -> Unit {
    override fun invoke() {
        // NOP
    }
}
