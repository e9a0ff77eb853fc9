/*
 * Callback that does nothing; INSTANCE is one object that every caller can share.
 */
package app.player.ui

class EmptyLambda : () -> Unit {
    override fun invoke() {
    }

    companion object {
        @JvmField
        val INSTANCE = EmptyLambda()
    }
}
