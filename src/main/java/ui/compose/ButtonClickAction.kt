/*
 * Function object that forwards each call to the wrapped click callback.
 */
package ui.compose

class ButtonClickAction(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
