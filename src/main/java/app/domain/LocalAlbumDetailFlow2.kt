package app.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.LocalAlbumDetailImpl
import jp.zenraren.android.player.model.LocalAlbumImpl
import jp.zenraren.android.player.model.LocalVideo
import jp.zenraren.android.player.model.LocalVideoAlbumImpl
import jp.zenraren.android.player.model.Result
import app.mapper.LocalVideoPrimarySelector
import app.mapper.LocalVideoSecondarySelector
import app.mapper.LocalVideoComparator
import app.sortkey.JapaneseSortKeys

/**
 * Maps each upstream Result to one album detail. An error becomes an empty detail instead of
 * failing the flow.
 */
class LocalAlbumDetailFlow2(private val upstream: Flow<Result<List<LocalVideo>>>) : Flow<LocalAlbumDetailImpl> {

    override suspend fun collect(collector: FlowCollector<LocalAlbumDetailImpl>) {
        upstream.collect(LocalAlbumDetailCollector(collector))
    }

    class LocalAlbumDetailCollector(private val downstream: FlowCollector<LocalAlbumDetailImpl>) :
        FlowCollector<Result<List<LocalVideo>>> {

        override suspend fun emit(value: Result<List<LocalVideo>>) {
            var album: LocalAlbum = LocalVideoAlbumImpl.EMPTY
            var contents: Map<Int, List<LocalVideo>> = emptyMap()

            when (value) {

                is Result.Success -> {
                    val videos = value.value

                    // Album fields come from the video ranked first by the primary and then the
                    // secondary selector; an empty list gives EMPTY.
                    album = videos.minWithOrNull(
                        ComparisonUtils.compareBy(LocalVideoPrimarySelector, LocalVideoSecondarySelector)
                    )
                        ?.let {
                            LocalAlbumImpl(
                                albumId = -1,
                                genre = it.genre,
                                title = it.albumName,
                                albumSortKey = it.albumSortKey,
                                artistName = it.albumArtist,
                                artistSortKey = JapaneseSortKeys.normalizeText(it.albumArtist),
                                displayName = it.sortTitle
                            )
                        }
                        ?: LocalVideoAlbumImpl.EMPTY

                    // Groups videos by year in ascending order, with each group sorted by
                    // LocalVideoComparator. For example, years 2020, 2018, 2020 give 2018 with one
                    // video and 2020 with two.
                    contents = videos
                        .distinctBy { it.year }
                        .map { it.year }
                        .sorted()
                        .associate { year ->
                            year to videos
                                .filter { it.year == year }
                                .sortedWith(LocalVideoComparator())
                        }
                }

                is Result.Error -> {

                }
            }

            downstream.emit(
                LocalAlbumDetailImpl(
                    album,
                    contents.keys.sorted().map { key -> Pair(key, contents[key] ?: emptyList()) }
                )
            )
        }
    }
}
