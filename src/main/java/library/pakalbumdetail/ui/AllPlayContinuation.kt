package library.pakalbumdetail.ui

import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.PakValidState

internal suspend fun LibraryPakAlbumDetailViewModel.onClickAllPlay(contents: List<Contents>) {
    // Validity is checked on each call for the album's PAK (albumId holds the PAK id); only Invalid blocks playback, and every other
    // state plays all.
    when (val state = pakUseCase.pakRepositoryAdapter.validate(albumId)) {
        is PakValidState.Invalid -> {
            events.emit(LibraryPakAlbumDetailViewModel.Event.ShowPakInvalidDialog(state.message))
        }

        else -> {
            events.emit(LibraryPakAlbumDetailViewModel.Event.PlayAll(contents))
        }
    }
}
