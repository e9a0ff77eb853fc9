/*
 * Pages through the rights of one album and reports the result to a flow collector. When fetching
 * is requested it first emits Loading. It then asks the repository for 99 entries at a time and
 * maps each entry, by its English product type, into album, music or video rights. The mapped
 * entries are grouped by disc key and merged across pages. A single final Success is emitted when
 * a page comes back short, or an Error is emitted as soon as any request fails.
 */
package app.domain

import logging.Logger
import app.mapper.ApiUrl
import app.mapper.RightsMapper
import app.util.FileSizeUtils
import jp.zenraren.android.player.data.api.response.ZenraRenResponse
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.ZenraRenAlbumDetailImpl
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import jp.zenraren.android.player.model.ZenraRenRightsVideoImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.State
import kotlinx.coroutines.flow.FlowCollector

class AlbumDetailFetchLambda(
    private val useCase: ZenraRenUseCase,
    private val albumId: Long,
    private val region: String,
) {

    /**
     * Orders (disc key, contents) pairs by their key through ComparisonUtils.compareNullable; it
     * sorts the merged map before it is wrapped in the result.
     */
    class KeyComparator : Comparator<Pair<Int, List<Contents>>> {
        override fun compare(
            o1: Pair<Int, List<Contents>>?,
            o2: Pair<Int, List<Contents>>?
        ): Int {
            return ComparisonUtils.compareNullable(o1?.first, o2?.first)
        }
    }

    /**
     * Emits Loading and then exactly one terminal state, or only Success(EMPTY) when shouldFetch
     * is false; a mapping failure throws out of this method instead of emitting Error.
     */
    suspend operator fun invoke(
        collector: FlowCollector<State<ZenraRenAlbumDetailImpl>>,
        shouldFetch: Boolean,
        event: Event<Unit>
    ) {
        if (!shouldFetch) {
            collector.emit(State.Success(ZenraRenAlbumDetailImpl.EMPTY))
            return
        }
        // Keyed by the group keys from groupContentsByDiscNumber rather than by page, so a disc
        // split across two pages ends up as one list.
        val resultsByPage = mutableMapOf<Int, MutableList<Contents>>()
        var albumRights: ZenraRenRightsAlbumImpl = ZenraRenRightsAlbumImpl.EMPTY
        // Serves both as the offset of the next request and as the running total of grouped items.
        var publishCount = 0
        collector.emit(State.Loading)
        while (true) {
            useCase.getSoundQuality()
            val contentState: State<ZenraRenAlbumDetailImpl>
            val isComplete: Boolean

            // Asks for 99 entries starting at publishCount: the first call uses offset 0, and
            // after a full page the next call uses offset 99.
            when (val result = useCase.zenraRenRepository.fetchAlbumDetailRights(
                albumId,
                region,
                publishCount,
                99
            )) {
                is Result.Error -> {
                    contentState = State.Error(result.exception)
                    // Left false so the loop leaves through the error branch below rather than the
                    // completion branch.
                    isComplete = false
                }

                is Result.Success -> {
                    // Counts the items that survive filterIsInstance and grouping, not the raw
                    // response size, and this count drives paging.
                    var mixedCount = 0
                    val contentsList: List<ZenraRenResponse.ZenraRenCloudRights> =
                        result.data.zenrarenAlbumDetailCloudRightsList
                    val streamInfo = useCase.getSoundQuality()
                    val frontApiEnvironment =
                        useCase.settingsRepository.getFrontEnvironment()

                    // The first entry of every page is mapped as album rights whatever its type,
                    // but only the first page's result is kept.
                    val firstAlbumRights = contentsList.firstOrNull()?.let {
                        RightsMapper.createZenraRenAlbumRights(it)
                    }

                    val mixedContents = contentsList.map { contents ->
                        val contentType = contents.productTypeNameEn ?: error("Unknown")
                        // Matching ignores case; "single" and "other" share the music mapping, and
                        // any other type throws.
                        when {
                            contentType.equals("album", ignoreCase = true) ->
                                RightsMapper.createZenraRenAlbumRights(contents)

                            contentType.equals("single", ignoreCase = true) ->
                                RightsMapper.createZenraRenMusicRights(
                                    contents,
                                    streamInfo
                                )

                            contentType.equals("video", ignoreCase = true) -> contents.run {
                                // A null or non-numeric bit depth or rate becomes 0.
                                val hiresBit = track?.hiresBit?.let {
                                    try {
                                        it.toInt()
                                    } catch (e: NumberFormatException) {
                                        0
                                    }
                                } ?: 0
                                val hiresRate = track?.hiresRate?.let {
                                    try {
                                        it.toInt()
                                    } catch (e: NumberFormatException) {
                                        0
                                    }
                                } ?: 0
                                // For example, 24 and 96 give 24 * 96 * 2 = 4608; if either value
                                // is missing the result is 0.
                                val bitrate = hiresBit * hiresRate * 2
                                // Built from the raw trackId text, or from -1 when the track or
                                // its id is missing.
                                val videoPath = ApiUrl.buildUrlOrEmptyPath(
                                    frontApiEnvironment,
                                    "downloads/zenraren/${track?.trackId ?: -1L}"
                                )
                                // Ids fall back to -1 when the field is absent, and the image
                                // prefers a non-blank album image, then a non-blank track image,
                                // then "".
                                ZenraRenRightsVideoImpl(
                                    track?.trackId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
                                    track?.trackName ?: "",
                                    track?.trackNameKana ?: "",
                                    track?.artistId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
                                    track?.artistName ?: "",
                                    track?.artistNameKana ?: "",
                                    album?.albumId?.let { FileSizeUtils.parseLongOrDefault(-1L, it) } ?: -1L,
                                    album?.albumName ?: "",
                                    album?.albumNameKana ?: "",
                                    album?.albumArtistName ?: "",
                                    "",
                                    "",
                                    album?.albumImageUrl?.takeIf { it.isNotBlank() }
                                        ?: track?.trackImageUrl?.takeIf { it.isNotBlank() }
                                        ?: "",
                                    track?.trackNumber ?: 0,
                                    track?.discNumber ?: 0,
                                    track?.videoPlayTime?.let {
                                        // Play time is read as float seconds and stored as
                                        // milliseconds: "12.5" becomes 12500, and unparsable text
                                        // becomes 0.
                                        val seconds = try {
                                            it.toFloat()
                                        } catch (e: NumberFormatException) {
                                            0f
                                        }
                                        (seconds * 1000).toLong()
                                    } ?: 0L,
                                    rightsNum ?: "",
                                    track?.contentType ?: "",
                                    album?.telraVik ?: false,
                                    productTypeNameEn ?: "",
                                    productTypeNameKana ?: "",
                                    track?.videoFileSize?.let { FileSizeUtils.parseLongOrDefault(0L, it) } ?: 0L,
                                    bitrate,
                                    track?.quality?.split(",")?.map { it.trim() }
                                        ?: emptyList(),
                                    isDownloadable ?: false,
                                    videoPath,
                                )
                            }

                            contentType.equals("other", ignoreCase = true) ->
                                RightsMapper.createZenraRenMusicRights(
                                    contents,
                                    streamInfo
                                )

                            else -> error("Unknown")
                        }
                    }

                    val mixedContentsList =
                        RightsMapper.groupContentsByDiscNumber(ArrayList(mixedContents.filterIsInstance<Contents>()))

                    // Keys are sorted ascending, and a key with no list is paired with an empty
                    // list.
                    val pair = mixedContentsList.keys.sorted().map { key ->
                        key to (mixedContentsList[key] ?: emptyList())
                    }

                    // An empty page yields EMPTY, which adds no groups and leaves mixedCount at 0,
                    // so paging ends.
                    val t1 = if (firstAlbumRights == null) {
                        ZenraRenAlbumDetailImpl.EMPTY
                    } else {
                        ZenraRenAlbumDetailImpl(firstAlbumRights, pair)
                    }

                    t1.mixedContentsListGroupByDiscNo.forEach { (key, value) ->
                        val contents = value.toMutableList()
                        // Appending keeps the page order within a disc.
                        if (resultsByPage.containsKey(key)) {
                            resultsByPage[key]?.addAll(contents)
                        } else {
                            resultsByPage[key] = contents
                        }
                        mixedCount += value.size
                    }
                    // The album rights are taken from the first page only
                    if (publishCount == 0) {
                        // If the first page is empty, albumRights takes EMPTY's album; later pages
                        // never replace it.
                        albumRights = t1.album
                    }
                    publishCount += mixedCount
                    Logger.debug("Total count of fetch contents: $mixedCount")
                    // Pages of 99 and then 40 items give two requests and a total of 139. A last
                    // page of exactly 99 items triggers one more request.
                    isComplete = mixedCount < 99
                    // A sorted snapshot is built after every page but emitted only when paging
                    // ends.
                    contentState = State.Success(
                        ZenraRenAlbumDetailImpl(
                            albumRights,
                            resultsByPage.toList().sortedWith(KeyComparator())
                        )
                    )
                }
            }
            // Intermediate pages are never emitted; the collector sees only the merged result.
            if (isComplete) {
                Logger.debug("Break repeat for fetch list. List size is $publishCount")
                collector.emit(contentState)
                return
            }
            // A failure on any page discards the results gathered so far, and only the error is
            // emitted.
            if (contentState is State.Error) {
                Logger.error(contentState.exception)
                collector.emit(contentState)
                return
            }
        }
    }
}
