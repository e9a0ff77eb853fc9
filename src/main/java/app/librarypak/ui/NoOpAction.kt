/*
 * Supplies a do-nothing callback; PakItemContent passes it as each row's long-click handler.
 */
package app.librarypak.ui

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
