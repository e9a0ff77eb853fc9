/*
 * Holds the shared state for one lyrics request: a mutable flow that the handlers write to, a
 * read-only view of that flow, and an in-progress flag.
 */
package app.domain

import app.repository.LyricsRepository
import com.valvotia.android.sdk.Valvotia
import jp.zenraren.android.player.model.Event
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LyricsRequestHolder(
    val repository: LyricsRepository,
    val lyricsClient: Valvotia
) {

    /**
     * Starts at Loading, and cancellation resets it to Loading as well.
     */
    val stateFlow: MutableStateFlow<Event<LyricsResult>> = MutableStateFlow(Event(LyricsResult.Loading))
    val liveState: StateFlow<Event<LyricsResult>> = stateFlow

    val inProgress = AtomicBoolean(false)

    /**
     * Each handler receives this holder, so all three share one flow and one flag.
     */
    val requestHandler = SongLyricsCallback(this)

    val failureHandler = LyricsFailureHandler(this)

    val cancelHandler = LyricsCancelHandler(this)

    companion object
}
