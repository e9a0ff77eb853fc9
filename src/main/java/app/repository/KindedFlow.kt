package app.repository

import app.download.VideoRightsMapper2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.Result
import jp.zenraren.android.player.model.RightsVideo

/**
 * kind に応じて collector を包み直し、upstream を流す Flow 実装
 * - kind = 0 の場合: SuccessResultCollector で包む
 * - それ以外の場合: VideoRightsMapper2 で包む
 */
class KindedFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<*>,
    private val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        // Any kind other than 0, negatives included, takes the VideoRightsMapper2 path.
        when (kind) {
            0 -> {
                // Generics are erased and a collector of Any? accepts every element, so this cast
                // cannot fail at runtime.
                val mixed = upstream as kotlinx.coroutines.flow.Flow<Any?>
                // The collector takes the Result the wrapper emits; erased, both are Any?.
                @Suppress("UNCHECKED_CAST")
                val wrapped = SuccessResultCollector<Any?>(collector as FlowCollector<Result<List<Any?>>>)
                    as FlowCollector<Any?>
                mixed.collect(wrapped)
            }
            else -> {
                val nullable = upstream as kotlinx.coroutines.flow.Flow<Any?>
                @Suppress("UNCHECKED_CAST")
                val wrapped = VideoRightsMapper2(collector as FlowCollector<RightsVideo>) as FlowCollector<Any?>
                nullable.collect(wrapped)
            }
        }
    }
}
