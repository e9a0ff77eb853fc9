package garraRel

import jp.zenraren.android.player.model.Contents

internal suspend fun GarraRelViewModel.onClickMenu(contents: Contents) {
    // Menu for a single track, unlike ShowAlbumMenu, which carries the whole album detail.
    _event.emit(GarraRelViewModel.Event.ShowMenu(contents))
}
