/*
 * No-op callback; INSTANCE holds one shared object, so call sites need not allocate a new one.
 */
package app.player.ui

class NoOpLambda : () -> Unit {
    override fun invoke() {
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpLambda()
    }
}
