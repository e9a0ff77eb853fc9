/*
 * Fetches the cloud rights list page by page and emits the combined result to the collector as a
 * single State. Each request asks for 99 items at the current offset, with quality settings read
 * from storeUseCase, and waits 500 ms before the next page. Paging stops when a page comes back
 * empty or after 100 requests.
 */
package app.domain

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.Murket
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.State
import kotlin.jvm.internal.Ref
import logging.Logger

class CloudRightsFetchFunction(
    private val storeUseCase: MurketStoreUseCase
) {

    suspend operator fun invoke(
        collector: FlowCollector<State<List<Murket>>>,
        repeat: Boolean,
        event: Event<*>?
    ) {
        // With repeat false, no request is made and an empty Success is emitted.
        if (repeat.not()) {
            // 取得しない場合は空の一覧を返す。
            val dummyResult = State.Success(emptyList<Murket>())
            collector.emit(dummyResult)
            return
        }

        val offset = Ref.IntRef()

        /**
         * 何らかの理由でRepeatの無限ループが発生しないようにするため、最大回数を定義
         * レスポンスが0件になるまで取得を繰り返す。
         * ボリューム数値は、limit:99,repeatMaxCount:100とする
         */
        val maxBound = 100
        val maxLimit = 99
        val registered = mutableListOf<Murket>()
        // Any exception, including the one carried by a Result.Error, discards the items gathered
        // so far and yields State.Error instead.
        val state: State<List<Murket>> = try {
            for (repeatCount in 0 until maxBound) {
                val parameter = storeUseCase.getQualityParameter()
                val response = storeUseCase.murketStoreRepository.fetchCloudRightsLatestList(
                    soundQuality = storeUseCase.settings.getStoredQualityLevel().value,
                    offset = offset.element,
                    limit = maxLimit,
                    videoSpecClass = parameter)
                val murketList = when (response) {
                    is Result.Success -> response.value
                    is Result.Error -> throw response.exception
                }
                registered.addAll(murketList)
                Logger.log("class:${Murket::class.java}. repeatCount:${repeatCount.inc()}, offset:${offset.element}, responseSize:${murketList.size}, retainedSize:${registered.size}")
                // finish for repeat.
                if (murketList.isEmpty()) {
                    Logger.log("class:${Murket::class.java}. Break repeat for fetch list. List size is ${registered.size}")
                    break
                }
                // This is true only on the hundredth pass, and it only logs, since the loop ends
                // after this iteration's delay and offset step.
                if (repeatCount.inc() == maxBound) {
                    Logger.log("class:${Murket::class.java}. Stopped due to too many execute. repeatCount:${repeatCount.inc()}")
                }
                delay(500L)
                // Offsets advance 0, 99, 198 and so on, matching the page size of 99.
                offset.element += maxLimit
            }
            Logger.log("class:${Murket::class.java}. Completed fetch all cloud rights contents. size:${registered.size}")
            State.Success(registered)
        } catch (e: Exception) {
            Logger.error(e)
            State.Error(e)
        }
        collector.emit(state)
    }
}
