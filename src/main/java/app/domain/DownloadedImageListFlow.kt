/*
 * Turns a flow of downloaded document entity lists into a flow of LocalImage lists. Collecting it
 * collects the source through DownloadedImageListMapper. The mapper converts each success with
 * RightsMapper and passes each error through unchanged. The source therefore runs once for every
 * collection, in the collecting coroutine.
 */
package app.domain

import app.mapper.RightsMapper
import jp.zenraren.android.player.data.db.entity.DownloadedDocumentEntity
import jp.zenraren.android.player.model.LocalImage
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadedImageListFlow(
    private val source: Flow<Result<List<DownloadedDocumentEntity>>>,
) : Flow<Result<List<LocalImage>>> {

    override suspend fun collect(
        collector: FlowCollector<Result<List<LocalImage>>>,
    ) {
        // Nothing is cached, so each collect restarts the source.
        source.collect(DownloadedImageListMapper(collector))
    }

    class DownloadedImageListMapper(
        private val collector: FlowCollector<Result<List<LocalImage>>>,
    ) : FlowCollector<Result<List<DownloadedDocumentEntity>>> {

        override suspend fun emit(
            value: Result<List<DownloadedDocumentEntity>>,
        ) {
            // The error case is re-emitted as the same object, because it carries no entity data
            // to convert.
            collector.emit(
                when (value) {
                    is Result.Success -> Result.Success(
                        data = RightsMapper.toLocalForwardLockImageList(value.data),
                    )
                    is Result.Error -> value
                }
            )
        }
    }
}
