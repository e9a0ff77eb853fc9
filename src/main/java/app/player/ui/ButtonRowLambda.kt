/*
 * Stores BackAndSearchTopAppBar's arguments so the call can run later as a function value. invoke
 * forwards the Composer it receives together with the stored changedFlags.
 */
package app.player.ui

import androidx.compose.runtime.Composer

class ButtonRowLambda(
    val label: String,
    val spacing: Float,
    val textSize: Long,
    val onFirst: () -> Unit,
    val onSecond: () -> Unit,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        BackAndSearchTopAppBar(label, spacing, textSize, onFirst, onSecond, p1, changedFlags)
    }
}
