/*
 * Wraps a flow and picks, each time it is collected, which collector wrapper feeds the downstream
 * collector.
 */
package app.domain

import app.flow.MutableStateCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SwitchableFlow<out T>(
    private val upstream: Flow<T>,
    private val type: Int
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Type 0 wraps the collector in RecentlyPlayedMusicFilter; any other type casts upstream
        // to j6.s0_2 and wraps it in MutableStateCollector.
        when(type){
            0 -> upstream.collect(RecentlyPlayedMusicFilter(collector))
            else -> {
                val stateFlow = upstream as j6.s0_2<T>
                stateFlow.collect(MutableStateCollector(collector))
            }
        }

    }

}
