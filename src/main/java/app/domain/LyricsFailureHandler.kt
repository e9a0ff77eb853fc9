/*
 * Handles a failed lyrics request by clearing the holder's in-progress flag and publishing a
 * result state to its shared flow.
 */
package app.domain

import com.valvotia.android.sdk.Request
import jp.zenraren.android.player.model.Event
import java.io.IOException

class LyricsFailureHandler(private val owner: LyricsRequestHolder) : Request.OnFailure {

    override fun onFailure(e: IOException) {
        owner.inProgress.set(false)
        val ex = Request.Failure.analyze(e)
        // Only API status "5" maps to NotFound; every other failure keeps the original exception
        // inside Failure.
        val state: Event<LyricsResult> = if (ex.apiStatus == "5") {
            Event(LyricsResult.NotFound)
        } else {
            Event(LyricsResult.Failure(e))
        }
        owner.stateFlow.value = state
    }
}
