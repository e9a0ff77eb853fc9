package app.domain

import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result

/**
 * Helper class to build a list from two lists. An error result counts as an empty list.
 */
internal class MergeImageListsLambda {
    suspend operator fun invoke(
        collector: FlowCollector<Result<List<Any>>>,
        list1: Result<List<Any>>,
        list2: Result<List<Any>>,
    ) {
        // An error counts as an empty list, so the result is always Success, even when both inputs
        // fail.
        val pakList = (list1 as? Result.Success)?.data ?: emptyList()
        val subscriptions = (list2 as? Result.Success)?.data ?: emptyList()

        // Order is kept: all of list1 comes before all of list2.
        val merged = ArrayList<Any>().apply {
            addAll(pakList)
            addAll(subscriptions)
        }

        collector.emit(Result.Success(merged))
    }
}
