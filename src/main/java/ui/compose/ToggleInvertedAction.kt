/*
 * Flips a switch value once and hands the result to its callback.
 */
package ui.compose

class ToggleInvertedAction(
    private val onCheckedChange: (Boolean) -> Unit,
    private val currentValue: Boolean
) : () -> Unit {
    override fun invoke() {
        // The captured value is used, so `true` sends `false`.
        onCheckedChange(!currentValue)
    }
}
