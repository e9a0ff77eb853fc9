/*
 * Sends a play-counted analytics event for playlist contents without blocking the caller, by doing
 * the work in a coroutine on the given scope and dispatcher.
 */
package app.di2

import analytics.FirebaseEventLogger
import app.domain.GetPakUseCase
import app.domain.PlayTimeLogSender
import jp.zenraren.android.player.model.PlayerPlaylistContents
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FirebasePlayTimeLogSender(
    private val firebaseAnalyticsHelper: FirebaseEventLogger,
    private val getPlayCountedParamsUseCase: GetPakUseCase,
    private val scope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher
) : PlayTimeLogSender {
    override fun sendPlayTimeLog(contents: PlayerPlaylistContents) {
        // The call returns before anything is logged, and nothing runs if the scope has been
        // cancelled.
        scope.launch(ioDispatcher) {
            // When toPlaylistItem returns null, the coroutine ends quietly and no event is logged
            // for those contents.
            val params = getPlayCountedParamsUseCase.toPlaylistItem(contents) ?: return@launch
            firebaseAnalyticsHelper.logPlayCounted(params)
        }
    }
}
