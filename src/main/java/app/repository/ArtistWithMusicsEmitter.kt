/*
 * Emits the music list as Result.Success to the wrapped collector only when shouldEmitSuccess is
 * true; otherwise it emits nothing.
 */
package app.repository

import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

internal class ArtistWithMusicsEmitter(
    private val collector: FlowCollector<Result<*>>
) {
    suspend operator fun invoke(musics: List<*>, shouldEmitSuccess: Boolean) {
        if (shouldEmitSuccess) {
            collector.emit(Result.Success(musics))
        }
    }
}
