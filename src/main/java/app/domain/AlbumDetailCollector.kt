/*
 * Turns each query result of music rows into one album detail and forwards it to the downstream
 * collector, so exactly one value is emitted per upstream value. On success, the first row
 * supplies the album header. All rows are then grouped by disc number in ascending order, and each
 * disc's tracks are converted through RightsMapper and ordered by MediaOrderComparator. An empty
 * list yields LocalAlbumImpl.EMPTY with no discs, and any non-success result yields
 * LocalAlbumImpl.EMPTY with an empty disc list.
 */
package app.domain

import jp.zenraren.android.player.data.db.entity.LocalMusicWithArtistAndAlbumView
import jp.zenraren.android.player.model.LocalAlbumDetailImpl
import jp.zenraren.android.player.model.LocalAlbumImpl
import app.mapper.RightsMapper
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector
import app.sortkey.JapaneseSortKeys

class AlbumDetailCollector(
    private val downstream: FlowCollector<LocalAlbumDetailImpl>,
) : FlowCollector<Result<List<LocalMusicWithArtistAndAlbumView>>> {
    override suspend fun emit(value: Result<List<LocalMusicWithArtistAndAlbumView>>) {
        downstream.emit(
            LocalAlbumDetailImpl(
                album = when (value) {
                    is Result.Success -> value.data.firstOrNull()?.run {
                        // Album fields come from the first row only, so rows that disagree on
                        // album data are never reconciled. The artist reading is derived by
                        // normalizing the album artist name, not read from the row.
                        LocalAlbumImpl(
                            msAlbumId = msAlbumId,
                            albumTitle = albumName,
                            albumReading = albumReading,
                            sortKey = albumSortKey,
                            artistName = albumArtistName,
                            artistReading = JapaneseSortKeys.normalizeText(albumArtistName),
                            imageUrl = imageUrl,
                        )
                    } ?: LocalAlbumImpl.EMPTY

                    else -> LocalAlbumImpl.EMPTY
                },
                mixedContentsListGroupByDiscNo = when (value) {
                    is Result.Success -> value.data
                        .map(LocalMusicWithArtistAndAlbumView::discNumber)
                        .distinct()
                        .sorted()
                        .map { discNo ->
                            discNo to value.data
                                .filter { it.discNumber == discNo }
                                .map(RightsMapper::toLocalMusic)
                                .sortedWith(MediaOrderComparator())
                        }

                    else -> emptyList()
                },
            ),
        )
    }
}
