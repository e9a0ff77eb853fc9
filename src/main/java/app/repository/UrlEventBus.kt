package app.repository

import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Event bus for URL updates that can be emitted internally.
 */
class UrlEventBus : UrlEventSource {
    /**
     * With no replay, late subscribers miss earlier URLs. The one buffer slot lets tryEmit succeed
     * without suspending.
     */
    private val events =
        MutableSharedFlow<Event<String>>(
            replay = 0,
            extraBufferCapacity = 1
        )

    override val eventFlow: MutableSharedFlow<Event<String>> = events

    override fun emitUrl(url: String) {
        events.tryEmit(Event(url))
    }
}
