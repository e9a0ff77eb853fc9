package app.repository

import app.download.VideoRightsMapper
import app.domain.LocalMusicFilterCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// kind に応じたコレクタで上流の Flow を変換して下流へ流す。
internal class MappedFlow(
    private val source: Flow<Any?>,
    private val kind: Int,
): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // 0 wraps lists in Result.Success and 1 filters through LocalMusicFilterCollector. Any
        // other value, including negatives, goes to VideoRightsMapper.
        when (kind) {
            0 -> source.collect(MappedFlowCollector(collector))
            1 -> source.collect(LocalMusicFilterCollector(collector))
            else -> source.collect(VideoRightsMapper(collector))
        }
    }
}
