/*
 * Emits the whole cloud rights list to the collector, fetched page by page. A call that is not the
 * first reload emits an empty Success and returns without fetching. Otherwise it emits Loading,
 * then requests pages of 99 starting at offset 0, with a 500 ms pause after each non-empty page.
 * Each page is appended to the list, and fetching stops at the first empty page or after 100
 * requests. The list, or the failure that ended fetching, is then emitted once as Success or
 * Error.
 */
package app.domain

import logging.Logger
import jp.zenraren.android.player.model.MusicStore
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.State
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cloud の全権利一覧取得（取得回数上限付き）＋ [State.Loading] / [State.Success] / [State.Error] emit。
 */
suspend fun cloudRightsListCoroutine(
    useCase: MusicStoreUseCase,
    collector: FlowCollector<State<List<Any>>>,
    isFirstReload: Boolean,
) {
    if (!isFirstReload) {
        collector.emit(State.Success(emptyList()))
        return
    }
    collector.emit(State.Loading)
    // Offsets advance by this size, giving 0, 99, 198 and so on, so the hundredth request reads
    // offset 9801.
    val pageSize = 99
    val maxRepeat = 100
    var offset = 0
    val accumulatedRightsList = mutableListOf<Any>()
    var repeatCount = 0

    val state: State<List<Any>> = try {
        while (repeatCount < maxRepeat) {
            repeatCount++
            when (val result = useCase.rightsSource.fetchCloudRightsList(
                useCase.settingsRepository.currentSettings().first,
                offset,
                pageSize,
            )) {
                is Result.Success -> {
                    // If data is not a List, this cast throws, and the catch below reports the
                    // failure as Error.
                    val fetchedContentsList = result.data as List<Any>
                    accumulatedRightsList.addAll(fetchedContentsList)
                    Logger.info(
                        "class:${MusicStore::class.java}." +
                            " repeatCount:$repeatCount," +
                            " offset:$offset," +
                            " responseSize:${fetchedContentsList.size}," +
                            " retainedSize:${accumulatedRightsList.size}"
                    )
                    // The break skips the delay, so no pause follows the empty final page.
                    if (fetchedContentsList.isEmpty()) {
                        Logger.info("class:${MusicStore::class.java}. Break repeat for fetch list. List size is ${accumulatedRightsList.size}")
                        break
                    }
                }

                is Result.Error -> throw result.exception
            }

            if (repeatCount >= maxRepeat) {
                Logger.info("class:${MusicStore::class.java}. Stopped due to too many execute. repeatCount:$repeatCount")
            }
            delay(500)
            offset += pageSize
        }

        Logger.info("class:${MusicStore::class.java}. Completed fetch all cloud rights contents. size:${accumulatedRightsList.size}")
        State.Success(accumulatedRightsList)
    } catch (e: Exception) {
        Logger.error(e)
        State.Error(e)
    }
    collector.emit(state)
}
