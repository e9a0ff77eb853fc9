/*
 * Takes any cause, ignores it, and emits to the collector a Result.Error wrapping an
 * IllegalStateException with the message Album not found.
 */
package app.repository

import jp.zenraren.android.player.model.LocalAlbum
import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

class ObservableAlbumsError {
    suspend operator fun FlowCollector<Result<List<LocalAlbum>?>>.invoke(cause: Throwable) {
        emit(Result.Error(IllegalStateException("Album not found")))
    }
}
