/*
 * Wraps an upstream flow so that each collection routes upstream values through an adapting
 * collector before they reach the caller's collector. The integer kind is fixed at construction
 * and picks the adapter on every collect. With kind 0, lists are wrapped in Result.Success. With
 * kind 1, NonRingtoneMusicCollector takes over. Any other value, such as 2 or -1, falls through to
 * VideoRightsTransformer.
 */
package app.repository

import app.domain.NonRingtoneMusicCollector
import app.download.VideoRightsTransformer
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsVideo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowCollectorAdapter : Flow<Any?> {
    private val kind: Int
    private val innerFlow: Flow<Any?>

    constructor(innerFlow: Flow<Any?>, kind: Int) {
        this.kind = kind
        this.innerFlow = innerFlow
    }

    /**
     * These generic casts are not checked at runtime, so a downstream collector of the wrong
     * element type fails only when values are emitted.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The kind selects which collector wraps the downstream collector.
        when (kind) {
            0 -> innerFlow.collect(ResultWrappingCollector<Any>(collector) as FlowCollector<Any?>)
            1 -> innerFlow.collect(NonRingtoneMusicCollector(collector as FlowCollector<Result<List<LocalMusic>>>) as FlowCollector<Any?>)
            else -> innerFlow.collect(VideoRightsTransformer(collector as FlowCollector<RightsVideo>) as FlowCollector<Any?>)
        }
    }
}
