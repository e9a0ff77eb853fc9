package app.repository

import jp.zenraren.android.player.data.db.entity.DownloadedPakEntity
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

class ObservableForwardLockImagesJob :
    suspend (FlowCollector<Result<List<DownloadedPakEntity>>>, List<DownloadedPakEntity>, Boolean) -> Unit {
    // Emits the image list only once the flag is set.
    override suspend fun invoke(
        collector: FlowCollector<Result<List<DownloadedPakEntity>>>,
        imageList: List<DownloadedPakEntity>,
        hasForwardLockImages: Boolean
    ) {
        // A false flag emits nothing, while a true flag with an empty list still emits an empty
        // success.
        if (hasForwardLockImages) {
            collector.emit(Result.Success(imageList))
        }
    }
}
