/*
 * Handles a video click. Once the pak passes validation, it builds a playlist from every Video in
 * the album and plays it together with the clicked video. Each video is taken from local pak
 * storage when present and is otherwise URL-resolved through playerUseCase. If resolving the
 * clicked video fails, the error goes to apiErrorHandler instead of playback.
 */
package pakalbumdetail

import jp.zenraren.android.player.model.PakValidState
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.model.Video

internal suspend fun onClickVideoCoroutine(viewModel: PakAlbumDetailViewModel, rightsVideo: RightsVideo) {
    val pakVideo = viewModel.pakUseCase.pakRepository.findLocalPakVideo(
        pakId = viewModel.pakId,
        albumId = rightsVideo.albumId,
        trackId = rightsVideo.trackId,
    )

    val validity = viewModel.pakUseCase.pakRepositoryAdapter.validate(viewModel.pakId)
    if (validity is PakValidState.Invalid) {
        viewModel.events.emit(PakAction.ShowPakInvalidDialog(validity.message))
        return
    }

    // 動画リスト取得。PAK 内動画はローカルから、外部動画は PlayerUseCase 経由で URL 解決。
    // 解決不能な外部動画は除外して再生する。
    val mediaContents = viewModel.albumDetail.value.mixedContentsListGroupByDiscNo.flatMap { it.second }
    val videoList = mediaContents
        .filterIsInstance<Video>()
        .mapNotNull {
            // Only RightsVideo entries need a lookup. Every other Video is kept as is, so the list
            // keeps the album's disc order minus any entries that failed to resolve.
            when (it) {
                is RightsVideo -> {
                    val localVideo = viewModel.pakUseCase.pakRepository.findLocalPakVideo(
                        pakId = viewModel.pakId,
                        albumId = it.albumId,
                        trackId = it.trackId,
                    )
                    localVideo ?: when (val result = viewModel.playerUseCase.resolveUrl(it)) {
                        is Result.Success -> result.value
                        is Result.Error -> null
                    }
                }

                else -> it
            }
        }

    when {
        // A local copy of the clicked video is used directly, with no URL resolution.
        pakVideo != null -> {
            viewModel.events.emit(
                PakAction.PlayVideoList(
                    selectedVideoToVideoList = Pair(pakVideo, videoList),
                ),
            )
        }

        else -> {
            when (val result = viewModel.playerUseCase.resolveUrl(rightsVideo)) {
                is Result.Success -> viewModel.events.emit(
                    PakAction.PlayVideoList(
                        selectedVideoToVideoList = Pair(result.value, videoList),
                    ),
                )

                is Result.Error -> {
                    // Only a failed resolve of the clicked video is reported. Failures inside the
                    // playlist are dropped silently.
                    viewModel.apiErrorHandler.handleException(result.exception)
                }
            }
        }
    }
}
