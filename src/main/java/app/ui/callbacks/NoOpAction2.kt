/*
 * A single shared callback instance whose invoke does nothing.
 */
package app.ui.callbacks

class NoOpAction2 private constructor() : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val instance: NoOpAction2 = NoOpAction2()
    }
}
