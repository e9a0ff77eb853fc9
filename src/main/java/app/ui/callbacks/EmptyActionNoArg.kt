/*
 * A single shared callback instance whose invoke does nothing.
 */
package app.ui.callbacks

internal class EmptyActionNoArg private constructor() : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val instance: EmptyActionNoArg = EmptyActionNoArg()
    }
}
