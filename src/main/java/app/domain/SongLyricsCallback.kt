/*
 * Turns a song search result into a LyricsResult event on the holder's state flow.
 */
package app.domain

import com.valvotia.android.sdk.Request
import com.valvotia.android.sdk.SongList
import jp.zenraren.android.player.model.Event

// Publishes the result of a lyrics search.
class SongLyricsCallback(private val target: Any) :
    Request.OnSuccess<SongList> {
    override fun onSuccess(list: SongList) {
        val holder = target as LyricsRequestHolder
        // Reads and clears the flag in one step; a true value turns an empty list into
        // NotFoundAfterRetry.
        val retried = holder.inProgress.getAndSet(false)
        val state = holder.stateFlow
        if (list.isEmpty()) {
            if (retried) state.value = Event(LyricsResult.NotFoundAfterRetry)
            else state.value = Event(LyricsResult.NotFound)
        } else {
            state.value = Event(LyricsResult.Success(list.first()))
        }
    }
}
