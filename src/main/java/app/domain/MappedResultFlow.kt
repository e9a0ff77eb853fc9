/*
 * Turns a flow of downloaded document entity lists into a flow of LocalImage lists. Collecting
 * MappedResultFlow collects the upstream through MappedResultCollector. That collector maps each
 * success with RightsMapper and forwards errors unchanged. Each collect call starts a new upstream
 * collection.
 */
package app.domain

import app.mapper.RightsMapper
import jp.zenraren.android.player.data.db.entity.DownloadedDocumentEntity
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedResultFlow(
    private val upstream: Flow<Result<List<DownloadedDocumentEntity>>>,
) : Flow<Result<List<LocalImage>>> {

    override suspend fun collect(collector: FlowCollector<Result<List<LocalImage>>>) {
        upstream.collect(MappedResultCollector(collector))
    }

    private class MappedResultCollector(
        private val downstream: FlowCollector<Result<List<LocalImage>>>,
    ) : FlowCollector<Result<List<DownloadedDocumentEntity>>> {

        override suspend fun emit(value: Result<List<DownloadedDocumentEntity>>) {
            val mapped: Result<List<LocalImage>> = when (value) {
                is Result.Error -> value
                is Result.Success -> Result.Success(RightsMapper.toLocalForwardLockImageList(value.value))
            }
            // Exactly one mapped value is emitted per upstream value, in the same order.
            downstream.emit(mapped)
        }
    }
}
