/*
 * Loads an album's detail and contents page by page and emits the outcome into a State flow
 * collector. When fetching is off it emits only the empty album detail. Otherwise it emits
 * Loading, then asks useCase.storage.fetchDownloadUrl for pages of 99 at a growing offset and
 * merges each page into a map keyed by index. Only one final Success or Error follows Loading, and
 * no page is emitted on its own. newFullList and AlbumIndexComparator turn the merged map into a
 * list ordered by index.
 */
package app.domain

import logging.Logger
import app.preferences.SoundQuality
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.MurketAlbumDetail
import jp.zenraren.android.player.model.MurketAlbumDetailImpl
import jp.zenraren.android.player.model.MurketRightsAlbumImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.State
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<State>.murketAlbumDetail(
    useCase: MurketStoreUseCase,
    albumId: String,
    sortType: Int,
    shouldFetchContents: Boolean
) {
    // Returning here skips Loading entirely, so collectors see a single Success.
    if (!shouldFetchContents) {
        emit(
            State.Success(
                MurketAlbumDetailImpl.EMPTY
            )
        )
        return
    }
    var tempAlbumDetail =
        MurketRightsAlbumImpl.EMPTY
    // Collects contents across pages, keyed by index; pages that share an index extend the same
    // list.
    val tempContents = LinkedHashMap<Int, MutableList<Contents>>()
    
    emit(State.Loading)
    
    // Used both as the request offset and as the first-page marker; for example, pages of 99, 99
    // and 30 give offsets 0, 99 and 198 and a final total of 228.
    var totalCount = 0
    
    while (true) {
        // Read again on every pass, so a quality change during paging applies to the later pages.
        val quality = useCase.settings.storedQualityLevel.value as SoundQuality
        val resultInfo = useCase.storage.fetchDownloadUrl(
            albumId,
            sortType,
            quality,
            totalCount,
            99,
            useCase.getQualityParameter()
        )
        val state: State
        var shouldBreak = false
        when (resultInfo) {
            is Result.Success -> {
                val albumDetailTemp = resultInfo.data as MurketAlbumDetail
                val contentsTemp = albumDetailTemp.contentList
                var contentsCount = 0
                // An index already seen gets the new items appended; a new index gets a mutable
                // copy so that later pages can extend it.
                contentsTemp.forEach { (index, contentsList) ->
                    tempContents[index]?.addAll(contentsList) ?: run {
                        tempContents[index] = contentsList.toMutableList()
                    }
                    contentsCount += contentsList.size
                }
                //アルバム詳細
                if (totalCount == 0) {
                    // The album header is taken only while totalCount is still 0, meaning from the
                    // first page.
                    tempAlbumDetail = albumDetailTemp.getAlbum()
                }
                totalCount += contentsCount
                Logger.log("Total count of fetch contents: $contentsCount")
                //返すパラメータ生成
                state = State.Success(
                    MurketAlbumDetailImpl(
                        album = tempAlbumDetail,
                        contentList = newFullList(tempContents)
                    )
                )
                //取得件数が99件未満なら最後のページ
                if (contentsCount < 99) {
                    // A short page, including an empty one, ends paging; a full page of 99 loops
                    // again at the next offset.
                    shouldBreak = true
                }
            }
            is Result.Error -> {
                state = State.Error(resultInfo.exception)
            }
        }
        if (shouldBreak) {
            Logger.log("Break repeat for fetch list. List size is $totalCount")
            emit(state)
            return
        }
        // An Error is logged and ends the flow, with no retry.
        if (state is State.Error) {
            Logger.logError((state as State.Error).throwable)
            emit(state)
            return
        }
    }
}

private fun newFullList(fullMap: LinkedHashMap<Int, MutableList<Contents>>): List<Pair<Int, List<Contents>>> {
    return fullMap.toList().sortedWith(AlbumIndexComparator())
}

private class AlbumIndexComparator : Comparator<Pair<Int, List<Contents>>> {
    override fun compare(o1: Pair<Int, List<Contents>>, o2: Pair<Int, List<Contents>>): Int {
        return CompareUtil.compareNullable(o1.first, o2.first)
    }
}
