/*
 * Reports a failed image lookup by emitting one Result.Error, with a fixed IllegalStateException
 * message, to the given collector.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result

class ImageObservableLocalByArtistError {
    suspend operator fun <T> invoke(
        flow: FlowCollector<Result<T>>,
        err: Throwable
    ) {
        flow.emit(Result.Error(IllegalStateException("Image not found")))
    }
}
