/*
 * Turns a flow of video-list results into a flow of album details. Collecting this flow collects
 * the upstream through a wrapping collector, which emits exactly one detail for each upstream
 * value, in the same order. A success result builds the album header from the earliest video and
 * groups the videos by disc. An error result emits the EMPTY album with no discs.
 */
package app.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalAlbumDetailImpl
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.LocalVideoAlbumImpl
import jp.zenraren.android.player.model.Result
import app.sortkey.JapaneseSortKeys

class LocalVideoAlbumDetailFlow(private val upstream: Flow<Result<List<LocalVideo>>>) : Flow<LocalAlbumDetailImpl> {

    override suspend fun collect(collector: FlowCollector<LocalAlbumDetailImpl>) {
        // Each collection of this flow starts a fresh collection of the upstream, with the
        // caller's collector wrapped so it receives the converted values.
        upstream.collect(LocalAlbumDetailCollector(collector))
    }

    class LocalAlbumDetailCollector(private val downstream: FlowCollector<LocalAlbumDetailImpl>) :
        FlowCollector<Result<List<LocalVideo>>> {

        override suspend fun emit(value: Result<List<LocalVideo>>) {
            // These defaults stay in place for Result.Error, so an error still sends a detail
            // downstream rather than ending the flow.
            var album: LocalAlbum = LocalVideoAlbumImpl.EMPTY
            var contents: Map<Int, List<LocalVideo>> = emptyMap()

            when (value) {

                is Result.Success -> {
                    val videos = value.value

                    // Album fields come from the video that comes first by disc and track
                    // number; an empty list gives EMPTY.
                    album = videos.minWithOrNull(MediaOrderComparator())
                        ?.let {
                            // The artist reading comes from normalizeText applied to albumArtist,
                            // not from a reading field stored on the video.
                            LocalVideoAlbumImpl(
                                albumTitle = it.albumTitle,
                                albumReading = it.albumReading,
                                sortKey = it.albumSortKey,
                                artistName = it.albumArtist,
                                artistReading = JapaneseSortKeys.normalizeText(it.albumArtist),
                                imageUrl = it.thumbnail
                            )
                        }
                        ?: LocalVideoAlbumImpl.EMPTY

                    // Groups videos by disc number in ascending order, with each group sorted by
                    // track number. For example, discs 2, 1, 2 give 1 with one video and 2 with two.
                    contents = videos
                        .map { it.discNo }
                        .distinct()
                        .sorted()
                        .associateWith { discNo ->
                            videos
                                .filter { it.discNo == discNo }
                                .sortedWith(MediaOrderComparator())
                        }
                }

                is Result.Error -> {

                }
            }

            // The map becomes a list of disc-number and video-list pairs in ascending disc order.
            // Because the keys come from the map itself, every lookup finds its list.
            downstream.emit(
                LocalAlbumDetailImpl(
                    album,
                    contents.keys.sorted().map { key -> Pair(key, contents[key] ?: emptyList()) }
                )
            )
        }
    }
}
