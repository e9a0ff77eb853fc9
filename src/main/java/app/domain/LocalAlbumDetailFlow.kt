/*
 * Turns each upstream result of local tracks into one album detail, taking the album fields from
 * the first track and grouping and ordering the tracks by disc. LocalAlbumDetailFlow is a cold
 * wrapper whose collect hands the downstream collector to a LocalAlbumDetailEmitter. That emitter
 * collects the source flow and emits one LocalAlbumDetailImpl per upstream value. An error result
 * still emits, carrying an empty album and no discs.
 */
package app.domain

import app.sortkey.JapaneseSortKeys
import jp.zenraren.android.player.model.LocalAlbumDetailImpl
import jp.zenraren.android.player.model.LocalForwardLockMusic
import jp.zenraren.android.player.model.LocalForwardLockMusicAlbumImpl
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocalAlbumDetailFlow(
    private val originalFlow: Flow<Result<List<LocalForwardLockMusic>>>
) :
    Flow<LocalAlbumDetailImpl> {
    override suspend fun collect(
        transformFlow: FlowCollector<LocalAlbumDetailImpl>
    ) = originalFlow.collect(LocalAlbumDetailEmitter<LocalAlbumDetailImpl>(transformFlow))

    class LocalAlbumDetailEmitter<T>(private val ot: FlowCollector<LocalAlbumDetailImpl>) :
        FlowCollector<Result<List<LocalForwardLockMusic>>> {
        override suspend fun emit(value: Result<List<LocalForwardLockMusic>>) {
            val local = when (value) {
                is Result.Success -> {
                    // Only the first track supplies album fields, so an empty list falls through
                    // to EMPTY just as an error does. The artist reading is the normalized artist
                    // name, and a null artist is treated as empty.
                    value.data.firstOrNull()?.let {
                        LocalForwardLockMusicAlbumImpl(
                            albumId = it.albumId,
                            albumTitle = it.albumTitle,
                            albumReading = it.albumReading,
                            sortKey = it.albumSortKey,
                            artistName = it.albumArtist.orEmpty(),
                            artistReading = JapaneseSortKeys.normalizeText(it.albumArtist.orEmpty()),
                            imageUrl = it.imageUrl.orEmpty()
                        )
                    } ?: LocalForwardLockMusicAlbumImpl.EMPTY
                }

                is Result.Error -> LocalForwardLockMusicAlbumImpl.EMPTY
            }
            // Tracks grouped by disc number, each disc sorted by track, discs in ascending order
            val musics = when (value) {
                is Result.Success -> {
                    // Each distinct disc number becomes a key holding that disc's tracks. For
                    // example, tracks on discs 2, 1, 2 end up as the pairs (1, …) then (2, …)
                    // after the final sort by key.
                    value.data.let { list ->
                        list.map { it.discNo }.distinct().associateWith { dn ->
                            list.filter { it.discNo == dn }
                                .sortedWith(MediaOrderComparator())
                        }
                    }
                }

                is Result.Error -> {
                    mapOf()
                }
            }.toList().sortedBy { it.first }
            ot.emit(
                LocalAlbumDetailImpl(
                    album = local,
                    mixedContentsListGroupByDiscNo = musics
                )
            )
        }
    }
}
