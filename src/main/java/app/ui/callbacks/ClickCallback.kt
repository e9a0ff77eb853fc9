/*
 * Function object whose invoke forwards each call to the wrapped lambda.
 */
package app.ui.callbacks

class ClickCallback(val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
