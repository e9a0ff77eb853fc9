/*
 * Adapts a flow of downloaded pak entity query results into a flow of LocalPakProduct lists,
 * converting each upstream emission as it arrives and passing it straight to the caller's
 * collector.
 */
package app.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.LocalPakProduct
import jp.zenraren.android.player.model.Result

/**
 * Nothing runs until collect is called. Each call to collect starts its own collection of
 * upstream, so every collector sees every upstream emission.
 */
class LocalPakProductFlow(
    private val upstream: Flow<Result<List<jp.zenraren.android.player.data.db.entity.DownloadedPakEntity>>>,
) : Flow<List<LocalPakProduct>> {
    suspend override fun collect(collector: FlowCollector<List<LocalPakProduct>>) {
        upstream.collect(
            object : FlowCollector<Result<List<jp.zenraren.android.player.data.db.entity.DownloadedPakEntity>>> {
                suspend override fun emit(value: Result<List<jp.zenraren.android.player.data.db.entity.DownloadedPakEntity>>) {
                    // An Error is emitted as an empty list, so collectors cannot tell a failed
                    // query from having no downloads. pakId and pakArtistId are converted with
                    // toInt().
                    collector.emit(
                        when (value) {
                            is Result.Error -> emptyList()
                            is Result.Success -> value.value.map { entity ->
                                LocalPakProduct(
                                    pakId = entity.pakId.toInt(),
                                    pakArtistId = entity.pakArtistId.toInt(),
                                    pakName = entity.pakName,
                                    pakNameKana = entity.pakNameKana,
                                    pakImageUrl = entity.pakImageUrl,
                                    pakArtistName = entity.pakArtistName,
                                    pakArtistNameKana = entity.pakArtistNameKana,
                                )
                            }
                        }
                    )
                }
            }
        )
    }
}
