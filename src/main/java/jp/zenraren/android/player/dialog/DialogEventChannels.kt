/*
 * Carries dialog requests and two integer values as Event-wrapped items through three hot shared
 * flows. Producers call the emit methods without suspending, and consumers collect the matching
 * flow.
 */
package jp.zenraren.android.player.dialog

import android.content.Context
import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.flow.MutableSharedFlow

class DialogEventChannels(val context: Context) {
    /**
     * No replay with a buffer of one. tryEmit drops a value, returning false, while a subscriber
     * still has one unread. With no subscribers, the value is accepted and lost.
     */
    private val thirdChannel = MutableSharedFlow<Event<Int>>(extraBufferCapacity = 1)
    private val secondChannel = MutableSharedFlow<Event<Int>>(extraBufferCapacity = 1)
    private val actionChannel = MutableSharedFlow<Event<DialogRequest>>(extraBufferCapacity = 1)

    fun emitAction(action: DialogRequest) {
        actionChannel.tryEmit(Event(action))
    }

    fun emitSecond(second: Int) {
        secondChannel.tryEmit(Event(second))
    }

    fun emitThird(third: Int) {
        thirdChannel.tryEmit(Event(third))
    }

    val thirdFlow = thirdChannel
    val secondFlow = secondChannel
    val actionFlow = actionChannel
}
