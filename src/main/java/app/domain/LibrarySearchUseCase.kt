package app.domain

import app.repository.LibraryRepository
import app.repository.AlbumRepository
import app.repository.MediaLocalDataSource
import app.repository.MusicQueries
import domain.delegate.SearchEngine
import kotlinx.coroutines.flow.map

class LibrarySearchUseCase internal constructor(
  private val albumRepository: AlbumRepository,
  private val musicRepository: LibraryRepository,
  private val videoRepository: MusicQueries,
  private val imageRepository: MediaLocalDataSource
) {
  val searchEngine = SearchEngine(
    musicRepository,
    albumRepository,
    videoRepository
  )

  /**
   * Emits nothing until all four sources have emitted. The list order is always album, music,
   * video, image.
   */
  suspend fun searchAll(query: String): kotlinx.coroutines.flow.Flow<Any> {
    // アルバム・楽曲・動画・画像の検索結果を一つのフローにまとめる
    return kotlinx.coroutines.flow.combine(albumRepository.observeAlbumsByArtist(query), musicRepository.observeSearchResults(query), videoRepository.observeMusicById(query), imageRepository.observeMusicsByAlbum(query)) { album, music, video, image ->
      listOf(album, music, video, image)
    }
  }

  /**
   * The map passes each value through unchanged. Both cursor methods read from musicRepository.
   */
  suspend fun observeMusicSince(cursor: Long) =
    musicRepository.observeAlbumDetail(cursor).map { it }

  suspend fun observeVideoSince(cursor: Long) =
    musicRepository.observeAlbumDetail(cursor).map { it }

  /**
   * A null cursor is passed straight to observeAlbumMusics.
   */
  suspend fun observeVideoByPath(path: String, cursor: String?) =
    videoRepository.observeAlbumMusics(path, cursor).map { it }
}
