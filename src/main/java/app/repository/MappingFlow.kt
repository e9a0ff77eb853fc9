/*
 * A flow of mapped values: each time it is collected, it collects the upstream list flow through a
 * mapping collector wrapped around the downstream collector.
 */
package app.repository

import app.download.VideoProgressFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappingFlow(
    private val upstream: Flow<List<Any>>,
    private val mode: Int
) : Flow<Any> {

    // The mode picks which mapping collector wraps the downstream collector.
    override suspend fun collect(collector: FlowCollector<Any>) {
        when (mode) {
            // Only mode 0 takes the album mapping; every other mode value, negative ones included,
            // takes VideoProgressFlow.
            0 -> {
                upstream.collect(AlbumFlowMapCollector(collector))
            }
            else -> {
                upstream.collect(VideoProgressFlow(collector))
            }
        }
    }
}
