/*
 * Wraps a call to the fragment's OffTimer composable as composable content.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.compose.runtime.Composable

class OffTimerContentLambda(private val fragmentargs: OffTimerFragment) {

    val content: @Composable () -> Unit = {
        fragmentargs.OffTimer()
    }
}
