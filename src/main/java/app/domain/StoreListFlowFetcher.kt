/*
 * Emits the full store list for a logged-in user by paging through the repository. It emits
 * Loading first, then one final Success with all stores or an Error. Stores accumulate in one list
 * across iterations, and nextOffset advances by each page's size. A logged-out user gets an empty
 * Success and no fetch is made.
 */
package app.domain

import logging.Logger
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MurketStore
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.State
import kotlinx.coroutines.flow.FlowCollector

class StoreListFlowFetcher(
    private val useCase: MurketStoreUseCase
) {
    suspend operator fun invoke(
        flowCollector: FlowCollector<State<List<MurketStore>>>,
        isLogin: Boolean,
        event: Event<*>?,
    ) {
        if (!isLogin) {
            flowCollector.emit(State.Success(listOf()))
            return
        }
        val list = mutableListOf<MurketStore>()
        flowCollector.emit(State.Loading)
        var nextOffset = 0
        // Fetch pages of 99 until a shorter page arrives or an error occurs
        while (true) {
            val shouldStop: Boolean
            val outState: State<List<MurketStore>> =
                when (val r = useCase.murketStoreRepository.fetchStoreList(nextOffset, 99)) {
                    is Result.Success -> {
                        list += r.data
                        nextOffset += r.data.size
                        // A page of exactly 99 keeps looping. For example, pages of 99 then 40 use
                        // offsets 0 and 99 and end with a list of 139.
                        shouldStop = r.data.size < 99
                        State.Success(list)
                    }

                    is Result.Error -> {
                        // An error leaves shouldStop false, so the Error check below logs and
                        // emits it. A full page emits nothing and loops again.
                        shouldStop = false
                        State.Error(r.exception)
                    }
                }
            if (shouldStop) {
                Logger.d("Break repeat for fetch list. List size is ${list.size}")
                flowCollector.emit(outState)
                return
            }
            if (outState is State.Error) {
                Logger.e(outState.exception)
                flowCollector.emit(outState)
                return
            }
        }
    }
}
