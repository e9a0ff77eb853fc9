/*
 * Forwards the value as Result.Success only when the flag is true; otherwise it emits nothing.
 */
package app.repository

import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

class MediaStoreMusicsSuspend() {
    suspend operator fun <T> invoke(
    collector: FlowCollector<Result<T>>,
    musics: T,
    property: Boolean
) {
    if (property) {
        collector.emit(Result.Success(musics))
    }}
}
