/*
 * Models dialog visibility: hidden, or shown with an id and optional message.
 */
package app.player.ui

import androidx.compose.runtime.Stable

@Stable
sealed interface DialogState {
    object Hidden : DialogState
    data class Show(val dialogId: Int, val dialogMessage: String?) : DialogState
}
