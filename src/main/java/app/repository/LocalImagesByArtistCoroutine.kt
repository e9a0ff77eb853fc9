/*
 * Merges mapped local images and pak images into one list, local first, and emits it as Success to
 * the collector when shouldEmit is set.
 */
package app.repository

import jp.zenraren.android.player.data.db.entity.ForwardLockImageWithPakView
import mapper.toLocalImageList
import mapper.toLocalPakImage
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result

class LocalImagesByArtistCoroutine {
    suspend operator fun invoke(
        collector: FlowCollector<Result<List<Any>>>,
        localImages: List<Any>,
        pakImages: List<ForwardLockImageWithPakView>,
        shouldEmit: Boolean
    ) {
        val records = localImages.toLocalImageList()
        // Pak views whose mapping gives null are dropped: three views with one null mapping add
        // two entries.
        val pakRecords = pakImages.mapNotNull { it.toLocalPakImage() }
        val combined = ArrayList<Any>().apply {
            addAll(records)
            addAll(pakRecords)
        }

        if (shouldEmit) {
            collector.emit(Result.Success(combined as List<Any>))
        }
    }
}
