/*
 * Pages through the repository's album listing and emits everything gathered as one State to the
 * given collector. When fetch is false it emits an empty success at once and requests nothing.
 * Otherwise it asks for pages of 99 from offset 0, waiting 500 ms between requests, until a page
 * comes back empty or 100 requests have been made. An Error result is thrown, and it or any other
 * exception is logged and emitted as State.Error.
 */
package app.domain

import logging.Logger
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.State

internal class CloudRightsContentsListFetchContinuation(private val useCase: PlaybackUseCase) {
    suspend operator fun invoke(collector: FlowCollector<State<List<Any?>>>, fetch: Boolean, event: Event<*>) {
        if (fetch.not()) {
            collector.emit(State.Success(emptyList<Any?>()))
            return
        }

        var offset = 0
        // The offset grows by this limit after each page, so requests start at 0, 99, 198 and so
        // on.
        val limit = 99
        val result = mutableListOf<Any?>()
        var repeatCount = 0
        val state: State<List<Any?>> = try {
            // This caps the loop at 100 requests, which is at most 9,900 items.
            while (repeatCount < 100) {
                repeatCount++
                val r = useCase.repository.fetchAlbumsPage(offset = offset, limit = limit)
                when (r) {
                    is Result.Success -> {
                        result.addAll(r.data)
                        Logger.debug("class:${ZenraRenRightsAlbumImpl::class.java}. repeatCount:$repeatCount, offset:$offset, responseSize:${r.data.size}, retainedSize:${result.size}")
                        // 取得可能分の全件を取ったので終了
                        if (r.data.isEmpty()) {
                            Logger.debug("class:${ZenraRenRightsAlbumImpl::class.java}. Break repeat for fetch list. List size is ${result.size}")
                            break
                        }
                        // 上限回数で終了
                        if (repeatCount == 100) {
                            Logger.debug("class:${ZenraRenRightsAlbumImpl::class.java}. Stopped due to too many execute. repeatCount:$repeatCount")
                        }
                    }

                    is Result.Error -> throw r.exception
                }
                // The pause comes before the offset moves on, so it is also taken after the 100th
                // page.
                kotlinx.coroutines.delay(500L)
                offset += limit
            }
            Logger.debug("class:${ZenraRenRightsAlbumImpl::class.java}. Completed fetch all cloud rights contents. size:${result.size}")
            State.Success(result)
        } catch (e: Exception) {
            Logger.error(e)
            State.Error(e)
        }
        // Exactly one state is emitted whichever way the loop ended.
        collector.emit(state)
    }
}
