/*
 * Sends the edited items of an EditMyPlaylistViewModel to replacePlaylistContents, along with the
 * playlist id, the name and the view model's ContentsType. On success it posts the result value on
 * removedEvent. The MUSIC and VIDEO branches differ only in the type they pass, and Result cases
 * other than Success and Error do nothing.
 */
package app.viewmodel

import jp.zenraren.android.player.model.ContentsType
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Result

/**
 * EditMyPlaylistViewModel.updateMyPlaylist() のコルーチン本体。
 * 編集中のアイテム一覧でプレイリストの内容を置き換える。
 */
internal class UpdateMyPlaylistCoroutine(
    private val viewModel: EditMyPlaylistViewModel,
    private val playlistId: Long,
    private val playlistName: String,
) {
    suspend fun invoke() {
        val contentsType = viewModel.contentsType
        val playlistItems = viewModel.playlistItems
        val myPlaylistUseCase = viewModel.myPlaylistUseCase

        when (contentsType) {
            ContentsType.MUSIC -> {
                // The item list is read before the call suspends, so edits made while it runs are
                // not sent. A null list is sent as an empty one.
                val contentsList =
                    playlistItems.value?.map { it.contents }
                        ?: emptyList()
                when (
                    val result =
                        myPlaylistUseCase.replacePlaylistContents(
                            playlistId,
                            playlistName,
                            ContentsType.MUSIC,
                            contentsList,
                        )
                ) {
                    is Result.Success -> {
                        // Setting removedEvent requires invoke to resume on the main thread.
                        viewModel.removedEvent.value = Event(result.value)
                    }

                    is Result.Error -> {
                        // On failure no event is posted; the exception goes only to Timber.e.
                        timber.log.Timber.e(result.exception)
                    }

                    else -> {}
                }
            }

            // Same steps as the MUSIC branch, only with ContentsType.VIDEO passed to the use case.
            ContentsType.VIDEO -> {
                val contentsList =
                    playlistItems.value?.map { it.contents }
                        ?: emptyList()
                when (
                    val result =
                        myPlaylistUseCase.replacePlaylistContents(
                            playlistId,
                            playlistName,
                            ContentsType.VIDEO,
                            contentsList,
                        )
                ) {
                    is Result.Success -> {
                        viewModel.removedEvent.value = Event(result.value)
                    }

                    is Result.Error -> {
                        timber.log.Timber.e(result.exception)
                    }

                    else -> {}
                }
            }
        }
    }
}
