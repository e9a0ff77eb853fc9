/*
 * Narrows a flow of system downloads to their music items. invoke collects the wrapped flow with
 * an Emitter. The Emitter forwards the itemMusic of Music and Ringtone downloads to the downstream
 * collector and drops every other download type.
 */
package app.download

import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MusicDownloadCollector constructor(
    private val flow: Flow<SystemDownload>
) {
    private class Emitter constructor(
        private val downstream: FlowCollector<RightsMusic>
    ) : FlowCollector<SystemDownload> {
        /**
         * Any other download type evaluates to Unit and emits nothing downstream.
         */
        override suspend fun emit(value: SystemDownload) = if (value is SystemDownload.Music) {
            downstream.emit(value.downloadRequest.itemMusic)
        } else if (value is SystemDownload.Ringtone) {
            downstream.emit(value.downloadRequest.itemMusic)
        } else Unit
    }

    suspend operator fun invoke(downstream: FlowCollector<RightsMusic>) {
        // Suspends until the upstream flow completes or collection is cancelled.
        flow.collect(Emitter(downstream))
    }
}
