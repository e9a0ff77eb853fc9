/*
 * Reduces each list of per-item download states from a state flow to one overall DownloadState.
 * Collecting this flow collects the source, and the nested emitter turns every list it receives
 * into exactly one summary value. Progress is not computed here, so the downloading state always
 * carries 0.0f.
 */
package app.download

import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.DownloadStateHasContents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class DownloadStateCollector(
    private val source: MutableStateFlow<List<DownloadStateHasContents>>,
) : Flow<DownloadState> {
    override suspend fun collect(collector: FlowCollector<DownloadState>) {
        source.collect(emitter(collector))
    }

    class emitter(
        private val collector: FlowCollector<DownloadState>,
    ) : FlowCollector<List<DownloadStateHasContents>> {
        override suspend fun emit(value: List<DownloadStateHasContents>) {
            collector.emit(
                when {
                    value.isEmpty() -> DownloadState.None
                    value.all { it is DownloadStateHasContents.Downloaded } -> DownloadState.Downloaded
                    value.all {
                        it is DownloadStateHasContents.Downloading ||
                            it is DownloadStateHasContents.Downloaded ||
                            it is DownloadStateHasContents.Queued
                    } -> DownloadState.Downloading(0.0f)
                    else -> DownloadState.None
                },
            )
        }
    }
}
