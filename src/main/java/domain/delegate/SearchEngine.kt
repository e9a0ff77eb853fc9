package domain.delegate

import app.mapper.RightsMapper
import app.repository.AlbumRepository
import app.repository.LibraryRepository
import app.repository.MusicQueries
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The album list of the library, which the album screens and the album search filter read.
 */
class SearchEngine internal constructor(
    private val musicRepository: LibraryRepository,
    private val albumRepository: AlbumRepository,
    private val videoRepository: MusicQueries,
) {
    /**
     * Every local album that still holds music. A failed query gives an empty list.
     */
    fun observeAll(): Flow<List<LocalAlbum>> =
        albumRepository.observeAlbums().map { result ->
            when (result) {
                is Result.Error -> emptyList()
                is Result.Success -> result.data
                    .filter { it.musicImpls.isNotEmpty() }
                    .let { albums -> RightsMapper.toLocalAlbumList(albums.map { it.album }) }
            }
        }

    /** The albums the search filters by keyword: the same list as [observeAll]. */
    fun countAlbums(): Flow<List<LocalAlbum>> = observeAll()
}
