package jp.zenraren.android.player.model

import androidx.lifecycle.Observer

/**
 * An [Observer] for [Event]s, simplifying the pattern of checking if the [Event]'s content has
 * already been handled.
 *
 * [listener] is *only* called if the [Event]'s contents has not been handled.
 */
class EventObserver<T>(val listener: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>) {
        // Null content looks the same as an already-handled event, so listener never sees it.
        event.consume()?.let {
            listener(it)
        }
    }
}
