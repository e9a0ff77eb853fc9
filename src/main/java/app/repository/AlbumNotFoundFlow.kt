/*
 * Emits a single Result.Error holding an IllegalStateException with an "Album not found" message
 * to the collector it is given.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result

internal class AlbumNotFoundFlow {
    suspend operator fun invoke(flowCollector: FlowCollector<Result<DefaultAlbumSnapshot>>, error: Throwable) {
        flowCollector.emit(Result.Error(IllegalStateException("Album not found")))
    }
}
