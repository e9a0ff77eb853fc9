/*
 * Wraps a source flow and, at each collection, wraps the downstream collector in a converting
 * collector chosen by kind. Kind 0 wraps each list in Result.Success, kind 1 goes through
 * LocalMusicFilterCollector, and any other value goes through VideoRightsMapper. Nothing is
 * collected until collect is called, and each call collects the source anew.
 */
package app.repository

import app.download.VideoRightsMapper
import app.domain.LocalMusicFilterCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsVideo

// kind に応じたコレクタで上流の Flow を変換して下流へ流す。
internal class MappedFlow(
    private val source: Flow<Any?>,
    private val kind: Int,
): Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // Erased, every collector here takes Any?; the casts name what each one emits.
            0 -> source.collect(MappedFlowCollector(collector as FlowCollector<Result<List<Any?>>>))
            // Because the cast only changes the static type, this collector receives the raw
            // upstream values.
            1 -> source.collect(
                LocalMusicFilterCollector(collector as FlowCollector<Result<List<LocalMusic>>>) as FlowCollector<Any?>
            )
            else -> source.collect(VideoRightsMapper(collector as FlowCollector<RightsVideo>) as FlowCollector<Any?>)
        }
    }
}
