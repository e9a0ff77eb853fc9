package app.domain

import app.repository.LibraryRepository
import app.repository.AlbumRepository
import app.repository.MediaLocalDataSource
import app.repository.MusicQueries
import domain.delegate.SearchEngine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.Flow
import jp.zenraren.android.player.data.db.entity.LocalMusicWithArtistAndAlbumView
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalAlbumDetail
import jp.zenraren.android.player.model.LocalForwardLockMusic
import jp.zenraren.android.player.model.Result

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
   * The albums of an artist: those whose album artist it is or that hold its music. A failed
   * query gives an empty list.
   */
  suspend fun searchAll(query: String): Flow<List<LocalAlbum>> =
    albumRepository.observeAlbumsByArtist(query).map { result ->
      when (result) {
        is Result.Error -> emptyList()
        is Result.Success -> result.data
      }
    }

  /**
   * The detail of a device album by its MediaStore album id: its local music rows, grouped by disc.
   */
  suspend fun observeVideoSince(cursor: Long): Flow<LocalAlbumDetail> =
    AlbumDetailFlow(musicRepository.observeAlbumDetail(cursor).rowsOf<LocalMusicWithArtistAndAlbumView>())

  /**
   * The detail of a forward-lock album by its album id: the old app's forward-lock music of it.
   */
  suspend fun observeMusicSince(cursor: Long): Flow<LocalAlbumDetail> =
    LocalAlbumDetailFlow(musicRepository.observeAlbumDetail(cursor).asLocalMusics().rowsOf<LocalForwardLockMusic>())

  /**
   * The detail of a video album by its title and album artist. A null cursor is passed straight
   * to observeAlbumMusics.
   */
  suspend fun observeVideoByPath(path: String, cursor: String?): Flow<LocalAlbumDetail> =
    LocalVideoAlbumDetailFlow(videoRepository.observeAlbumMusics(path, cursor).asLocalVideos())

  /** Keeps the rows of one kind of a result; an error passes on. */
  private inline fun <reified T> Flow<Result<List<Any>>>.rowsOf(): Flow<Result<List<T>>> = map { result ->
    when (result) {
      is Result.Error -> result
      is Result.Success -> Result.Success(result.data.filterIsInstance<T>())
    }
  }
}
