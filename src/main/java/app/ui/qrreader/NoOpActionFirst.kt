/*
 * Zero-argument action that does nothing when invoked, used as a placeholder callback.
 */
package app.ui.qrreader

object NoOpActionFirst : Function0<Unit> {
    override fun invoke() = Unit
}
