/*
 * Turns a flow of system downloads into their music items: Music and Ringtone entries emit their
 * item, and all other entries are ignored. The call suspends until the source flow completes.
 */
package app.download

import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.SystemDownload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

object SystemDownloadMusicTransform7 : suspend (Flow<SystemDownload>, FlowCollector<RightsMusic>) -> Unit {
    override suspend fun invoke(systemDownloadFlow: Flow<SystemDownload>, flowCollector: FlowCollector<RightsMusic>) {
        // Since emit suspends until the collector has handled the item, collecting the source is
        // held back by downstream work.
        systemDownloadFlow.collect { downloadState ->
            when(downloadState) {
                is SystemDownload.Music -> flowCollector.emit(downloadState.downloadRequest.itemMusic)
                is SystemDownload.Ringtone -> flowCollector.emit(downloadState.downloadRequest.itemMusic)
                else -> {}
            }
        }
    }

}
