/*
 * Merges six observed library sources into one flow of artists, one entry per artist name. The
 * inner combines pack five sources into a pair and a triple, and the outer combine joins them with
 * the album flow. Each source is turned into a list of LocalArtistImpl, and a source that emits
 * Result.Error adds nothing. The lists are then concatenated and grouped by name. combine
 * recomputes the whole list each time any source emits, but only after every source has emitted at
 * least once.
 */
package domain.delegate

import app.repository.DownloadQueries
import app.repository.AlbumRepository
import app.repository.MediaLocalDataSource
import app.repository.MusicQueries
import app.repository.DownloadedDocumentRepository
import app.domain.asLocalMusics
import app.domain.asLocalVideos
import app.mapper.RightsMapper
import app.repository.LibraryRepository
import app.sortkey.JapaneseSortKeys
import jp.zenraren.android.player.model.LocalArtist
import jp.zenraren.android.player.model.LocalArtistImpl
import jp.zenraren.android.player.model.LocalPakImageImpl
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class ArtistOperationsImpl(
    private val musicRepository: LibraryRepository,
    private val artistRepository: DownloadQueries,
    private val albumRepository: AlbumRepository,
    private val videoRepository: MusicQueries,
    private val imageRepository: MediaLocalDataSource,
    private val documentRepository: DownloadedDocumentRepository
) {

    /**
     * The flow emits nothing until all six upstream flows have produced a value, so one silent
     * source holds back the whole list.
     */
    suspend fun invokeLocalArtistList(): Flow<List<LocalArtist>> {
        return combine(
            combine(
                artistRepository.observeDownloads(),
                musicRepository.observeAllMusics().asLocalMusics()
            ) { artists, musics -> Pair(artists, musics) },
            combine(
                videoRepository.observeMusicStore().asLocalVideos(),
                imageRepository.observeAllAlbums(),
                documentRepository.observeDownloadedPaks()
            ) { videos, images, documents -> Triple(videos, images, documents) },
            albumRepository.observeAlbums()
        ) { pair, triple, albums ->
            val videoArtists = when (val lastedVideo  = pair.first) {
                is Result.Error -> emptyList()
                is Result.Success -> {
                    // Entries without music tracks are dropped. These are the only entries built
                    // with a real id (msArtistId); every other source passes -1.
                    lastedVideo.data
                        .filter { it -> it.musicTracks.isNotEmpty() }
                        .map { LocalArtistImpl(it.artist.msArtistId, it.artist.artistName, it.artist.artistReading, it.artist.artistSortKey) }
                        .distinctBy { it.artistName }
                }
            }
            val time = when (val time = albums) {
                is Result.Error -> emptyList()
                is Result.Success -> {
                    // Only albums that have tracks count. No reading is available here, so the
                    // reading is empty and the sort key is derived from the album artist name.
                    time.data
                        .filter { it -> it.musicImpls.isNotEmpty() }
                        .map { LocalArtistImpl( -1, it.album.albumArtistName, "", JapaneseSortKeys.sortKey(it.album.albumArtistName)) }
                        .distinctBy { it.artistName }
                }
            }
            val lastEntries = when (val lastEntry = pair.second) {
                is Result.Error -> emptyList()
                is Result.Success -> {
                    // A null album artist becomes the blank key, which is not added itself, though
                    // its track artists still are. For example, two tracks with album artist "A"
                    // and artist "B" yield the entries A and B.
                    lastEntry.data
                        .groupBy { it.albumArtist.orEmpty() }
                        .flatMap { entry ->
                            val artists = mutableListOf<LocalArtistImpl>()
                            if (entry.key.isNotBlank()) {
                                artists.add(LocalArtistImpl(-1, entry.key, "", JapaneseSortKeys.sortKey(entry.key)))
                            }
                            // A null artistName turns into "", so an artist with an empty name can
                            // appear. Its reading and sort key come from the first track with that
                            // name.
                            entry.value.map { x -> x.artistName.orEmpty() }.distinct().mapTo(artists) { x ->
                                val  it = entry.value.first { t -> t.artistName.orEmpty() == x }
                                LocalArtistImpl(-1, x, it.artistReading.orEmpty(), it.artistSortKey.orEmpty())
                            }
                            artists
                        }
                        .distinctBy { it.artistName }
                }
            }
            val moreArtists = when (val resolded = triple.first) {
                is Result.Error -> emptyList()
                is Result.Success -> {
                    // Each video adds its own artist, and also its album artist when that is
                    // non-blank and different.
                    resolded.data.flatMap { video ->
                        val artists = mutableListOf<LocalArtistImpl>()
                        artists.add(LocalArtistImpl(-1, video.artistName, video.artistReading, video.artistSortKey))
                        // The album artist is listed as well when it differs from the video's artist
                        if (video.albumArtist.isNotBlank() && video.albumArtist != video.artistName) {
                            artists.add(LocalArtistImpl(-1, video.albumArtist, JapaneseSortKeys.normalizeText(
                                video.albumArtist), JapaneseSortKeys.sortKey(
                                video.albumArtist)))
                        }
                        artists
                    }
                        .distinctBy { it.artistName }
                }
            }
            val albumJsons = when (val albumJ = triple.second) {
                is Result.Error -> emptyList()
                is Result.Success -> {
                    // Items that RightsMapper cannot convert are dropped by mapNotNull. The sort
                    // key here comes from titleSortKey with the artist and album names, unlike the
                    // other sources.
                    albumJ.data.mapNotNull { RightsMapper.toLocalPakImage(it) }.fold(mutableListOf<LocalArtistImpl>()) { acc, localImage ->
                        val artists = mutableListOf<LocalArtistImpl>()
                        artists.add(
                            LocalArtistImpl(-1, localImage.artistName, localImage.artistReading, JapaneseSortKeys.titleSortKey(localImage.artistName, localImage.albumName))
                        )
                        (localImage as? LocalPakImageImpl)?.let {
                            // Only the LocalPakImageImpl implementation exposes albumArtist; any
                            // other image contributes its artistName alone.
                            val artist = it.albumArtist
                            if (artist.isNotBlank() && artist != it.artistName) {
                                artists.add(LocalArtistImpl(-1, it.albumArtist, JapaneseSortKeys.normalizeText(
                                    it.albumArtist), JapaneseSortKeys.sortKey(
                                    it.albumArtist)))
                            }
                        }
                        acc.addAll(artists)
                        acc
                    }
                        .distinctBy { it.artistName }
                }
            }
            // This source is a plain list rather than a Result, so it has no error case.
            val artistJs = triple.third
                .map { LocalArtistImpl(-1, it.artistName, it.artistReading, it.artistSortKey) }
                .distinctBy { it.artistName }
            // The order of concatenation matters, because the merge below takes the reading and
            // sort key from the first entry for each name. Earlier sources therefore win those
            // fields.
            val result = videoArtists
                .plus(time)
                .plus(lastEntries)
                .plus(moreArtists)
                .plus(albumJsons)
                .plus(artistJs)
            // One entry per artist name; the id is taken from the first source that knows a real one
            result
                .groupBy { it.artistName }
                .map {
                    // For example, entries (-1,"X","","k1") then (5,"X","r","k2") merge into
                    // (5,"X","","k1").
                    LocalArtistImpl(
                        it.value.find { a -> a.artistId > 0 }?.artistId ?: -1,
                        it.key,
                        it.value.first().artistReading,
                        it.value.first().sortKey
                    )
                }
        }
    }
}
