/*
 * A second do-nothing zero-argument action, behaving the same as NoOpActionFirst.
 */
package app.ui.qrreader

object NoOpActionSecond : Function0<Unit> {
    override fun invoke() = Unit
}
