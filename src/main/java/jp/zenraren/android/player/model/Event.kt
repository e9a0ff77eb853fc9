package jp.zenraren.android.player.model

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 */
open class Event<out T>(val content: T) {

    var handled = false
        private set

    /**
     * Returns the content and prevents its use again.
     */
    fun consume(): T? {
        // Only the first call returns content; every later call returns null.
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }
}
