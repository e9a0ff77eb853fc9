/*
 * Turns each list of per-item download states into the total size still to be downloaded.
 * Collecting it collects the source state flow, and the nested emitter emits one sum for every
 * list it receives.
 */
package app.download

import jp.zenraren.android.player.model.DownloadStateHasContents
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class SizeSumCollector(
    private val source: MutableStateFlow<List<DownloadStateHasContents>>,
    private val owner: DownloadPakViewModelImpl,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect(emitter(owner, collector))
    }

    class emitter(
        private val owner: DownloadPakViewModelImpl,
        private val collector: FlowCollector<Long>,
    ) : FlowCollector<List<DownloadStateHasContents>> {
        override suspend fun emit(value: List<DownloadStateHasContents>) {
            // Total size of the contents that are not downloaded yet
            collector.emit(
                value.filter { it !is DownloadStateHasContents.Downloaded }.sumOf {
                    // Downloaded items are left out. A Downloaded music of 100, a Queued video of
                    // 200 and a Downloading image of 50 sum to 250. Contents of any other type add
                    // 0, and an empty list gives 0.
                    when (val contents = it.contents) {
                        is RightsMusic -> contents.fileSize
                        is RightsVideo -> contents.fileSize
                        is RightsImage -> contents.fileSize
                        else -> 0L
                    }
                },
            )
        }
    }
}
