/*
 * Wraps a downstream collector and forwards each result to it, removing every track whose
 * isRingtone is true from Success lists.
 */
package app.domain

import kotlinx.coroutines.flow.FlowCollector
import jp.zenraren.android.player.model.LocalMusic
import jp.zenraren.android.player.model.Result

/**
 * Success のリストから isOffline の曲を除いて下流へ流すコレクタ。Error はそのまま流す。
 */
class NonRingtoneMusicCollector(
    private val upstream: FlowCollector<Result<List<LocalMusic>>>
) : FlowCollector<Result<List<LocalMusic>>> {
    /**
     * Filtering builds a new list, so input made up only of ringtones reaches downstream as an
     * empty Success.
     */
    suspend override fun emit(value: Result<List<LocalMusic>>) {
        upstream.emit(
            when (value) {
                is Result.Error -> value
                is Result.Success -> Result.Success(
                    value.value.filter { !it.isRingtone }
                )
            }
        )
    }
}
