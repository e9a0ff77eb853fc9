package garraRel

import jp.zenraren.android.player.model.LocalBrideTra

internal suspend fun GarraRelViewModel.onClickAlbumMenu(detail: LocalBrideTra) {
    // One-off event asking the screen to show the menu for this album detail.
    events.emit(GarraRelViewModel.Event.ShowAlbumMenu(detail))
}
