/*
 * Builds one list from mapped local images followed by mapped pak images and, only if shouldEmit
 * is true, emits it as Success.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.ForwardLockImageWithPakView
import mapper.toLocalImageList
import mapper.toLocalPakImage
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result

class LocalImagesCombineCoroutine {
    suspend operator fun invoke(
        collector: FlowCollector<Result<List<Any>>>,
        localImages: List<Any>,
        pakImages: List<ForwardLockImageWithPakView>,
        shouldEmit: Boolean
    ) {
        val records = localImages.toLocalImageList()
        val pakRecords = pakImages.mapNotNull { it.toLocalPakImage() }
        val combined = ArrayList<Any>().apply {
            addAll(records)
            addAll(pakRecords)
        }

        // With shouldEmit false the mapping still runs but the collector receives nothing; empty
        // inputs with true emit an empty list.
        if (shouldEmit) {
            collector.emit(Result.Success(combined as List<Any>))
        }
    }
}
