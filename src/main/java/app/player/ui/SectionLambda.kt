/*
 * Captures LoadAlbumDetails state so PakPhotoNotAvailableSaveDialog runs later with the received
 * Composer and the stored changedFlags.
 */
package app.player.ui

import androidx.compose.runtime.Composer

class SectionLambda(
    val state: LoadAlbumDetails,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        PakPhotoNotAvailableSaveDialog(state, p1, changedFlags)
    }
}
