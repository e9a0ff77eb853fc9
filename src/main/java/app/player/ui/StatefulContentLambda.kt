/*
 * Holds a label and a ComparableItem so NfcTagLostDialog can run later with the received Composer
 * and stored changedFlags.
 */
package app.player.ui

import androidx.compose.runtime.Composer

class StatefulContentLambda(
    val label: String,
    val state: ComparableItem,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        NfcTagLostDialog(label, state, p1, changedFlags)
    }
}
