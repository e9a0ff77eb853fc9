/*
 * On cancellation, clears the holder's in-progress flag and resets its shared state back to
 * Loading.
 */
package app.domain

import com.valvotia.android.sdk.Request
import jp.zenraren.android.player.model.Event

class LyricsCancelHandler(private val owner: LyricsRequestHolder) : Request.OnCancel {

    override fun onCancel() {
        owner.inProgress.set(false)
        owner.stateFlow.value = Event(LyricsResult.Loading)
    }
}
