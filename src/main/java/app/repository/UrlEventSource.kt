package app.repository

import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Source of URL update events.
 */
interface UrlEventSource {

    /** Flow of URL update events. */
    val eventFlow: MutableSharedFlow<Event<String>>

    /** Emits an updated URL. */
    fun emitUrl(url: String)
}
