/*
 * Emits one Result.Error with a fixed "Music not found" message into the collector, whatever
 * throwable is passed.
 */
package app.repository

import jp.zenraren.android.player.model.Result
import kotlinx.coroutines.flow.FlowCollector

class LocalMusicsErrorSuspend() {
    suspend operator fun invoke(
    collector: FlowCollector<Result<Any?>>,
    throwable: Throwable
) {
    collector.emit(Result.Error(IllegalStateException("Music not found")))
}}
