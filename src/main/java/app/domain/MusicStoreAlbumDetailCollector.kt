/*
 * Loads one album's cloud rights contents page by page and reports the progress as State values.
 * When rights are unavailable, it emits a single Success holding the EMPTY detail and stops.
 * Otherwise it emits Loading and then requests pages of 99, starting from offset 0. Each
 * successful page's items are merged into per-disc lists. The loop ends on the first page shorter
 * than 99, which emits Success with the first page's album and all discs sorted by number, or on
 * the first failed page, which emits Error. Full pages in between emit nothing.
 */
package app.domain

import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MusicStoreAlbumDetail
import jp.zenraren.android.player.model.MusicStoreAlbumDetailImpl
import jp.zenraren.android.player.model.MusicStoreRightsAlbumImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.State

class MusicStoreAlbumDetailCollector(
    private val musicStoreUseCase: MusicStoreUseCase,
    private val albumId: Long,
    private val contentId: String
) {

    suspend operator fun invoke(collector: FlowCollector<State<MusicStoreAlbumDetail>>, isRightsAvailable: Boolean, event: Event) {

        if (!isRightsAvailable) {
            collector.emit(State.Success(MusicStoreAlbumDetailImpl.EMPTY))
            return
        }

        // Only the first page sets this field, so the header reflects the response at offset 0.
        var latestRightsAlbum: MusicStoreRightsAlbumImpl = MusicStoreRightsAlbumImpl.DEFAULT
        // Maps each disc number to the items gathered for it across all pages. The lists are
        // mutable so that later pages can append to them.
        val latestContents = mutableMapOf<Int, MixedContentsList>()
        // Counts the items received so far and is sent as pageIndex, so each request follows on
        // from the previous one. For example, after one full page the next request uses 99.
        var offset = 0

        collector.emit(State.Loading)

        // The sound quality is read again from the settings for every page request.
        var result = musicStoreUseCase.musicStoreRepository.fetchCloudRightsLatestList(
            albumId = albumId,
            contentId = contentId,
            soundQuality = musicStoreUseCase.appSettings.getSoundQuality().first,
            pageIndex = offset,
            pageCount = 99
        )
        while (true) {
            var finished = false
            val state: State<MusicStoreAlbumDetail>

            when (result) {

                is Result.Success -> {
                    // Sums the items over every disc group in this page. For example, groups of 60
                    // and 39 give 99, a full page, so another page is fetched.
                    var count = 0
                    result.value
                        .getMixedContentsListGroupByDiscNo()
                        .forEach { content ->
                            val existList = content.second.toMutableList()
                            // When a disc spans two pages, the later page's items are appended
                            // after the earlier ones.
                            if (latestContents.containsKey(content.first)) {
                                latestContents[content.first]?.addAll(existList)
                            } else {
                                latestContents[content.first] = existList
                            }
                            count += content.second.size
                        }

                    if (offset == 0) {
                        latestRightsAlbum = result.value.album
                    }

                    offset += count
                    Logger.log("Total count of fetch contents: $count")
                    // A page shorter than the requested size is the last one
                    if (count < 99) {
                        finished = true
                    }
                    // The state covers every page received so far, but it is only emitted when
                    // this page ends the loop.
                    state = State.Success(
                        MusicStoreAlbumDetailImpl(
                            latestRightsAlbum,
                            latestContents.toList().sortedWith(AlbumDetailIndexComparator<Any?>())
                        )
                    )
                }

                is Result.Error -> {
                    state = State.Error(result.exception)
                }
            }


            // An empty page gives a count of 0, which is below 99, so it also ends the loop with
            // the contents already gathered.
            if (finished) {
                Logger.log("Break repeat for fetch list. List size is $offset")
                collector.emit(state)
                break
            } else if (state is State.Error) {
                Logger.logError(state.exception)
                collector.emit(state)
                break
            }

            result = musicStoreUseCase.musicStoreRepository.fetchCloudRightsLatestList(
                albumId = albumId,
                contentId = contentId,
                soundQuality = musicStoreUseCase.appSettings.getSoundQuality().first,
                pageIndex = offset,
                pageCount = 99
            )
        }
    }

    /**
     * Orders the disc pairs by their disc number only and ignores the second value of each pair.
     */
    class AlbumDetailIndexComparator<T> : Comparator<Pair<Int, *>> {
        override fun compare(o1: Pair<Int, *>, o2: Pair<Int, *>): Int {
            return ComparisonUtils.compareNullable(o1.first, o2.first)
        }
    }
}
