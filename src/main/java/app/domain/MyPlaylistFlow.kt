/*
 * Wraps an upstream flow of playlist-with-thumbnail lists, turning each Success list into
 * playlists whose thumbnail paths have passed the use case filter, while Error results pass
 * through unchanged.
 */
package app.domain

import app.data.MyPlaylistWithThumbnails
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 上流の各要素を [MyPlaylist] に変換した [Flow] 。
 *
 * サムネイル候補のパスは [MyPlaylistUseCase.filterExistingPaths] でフィルタする。
 * Error はそのまま流す。
 */
class MyPlaylistFlow(
    private val upstream: Flow<Result<List<MyPlaylistWithThumbnails>>>,
    private val useCase: MyPlaylistUseCase,
) : Flow<Result<List<MyPlaylist>>> {

  /**
   * Each collect call starts a fresh upstream collection and emits exactly one mapped result for
   * each upstream result, in the same order.
   */
  override suspend fun collect(collector: FlowCollector<Result<List<MyPlaylist>>>) {
    upstream.collect { result ->
      val mapped: Result<List<MyPlaylist>> = when (result) {
        is Result.Success ->
          Result.Success(
            result.data.map { playlistWithThumbnails: MyPlaylistWithThumbnails ->
              val thumbnailCandidates =
                useCase.filterExistingPaths(
                  pathCandidates = playlistWithThumbnails.thumbnailPaths,
                )
              // Only the thumbnail paths are replaced; id, name and update time are copied from
              // the stored playlist.
              val playlist = playlistWithThumbnails.playlist
              MyPlaylist(
                playlist.id,
                playlist.name,
                thumbnailCandidates,
                playlist.updatedAt,
              )
            },
          )

        is Result.Error -> result
      }
      collector.emit(mapped)
    }
  }
}
