/*
 * Wraps a music or video view model as a PlaybackListAdapter row. key joins the subtype's simple
 * name and the view model's hashCode, like MusicItem_12345, and name returns its queueId.
 */
package app.ui.adapter

import app.viewmodel.MusicPlayerViewModel
import app.viewmodel.QueueItemViewModel

sealed interface PlaybackListItem {

    val key: String
    val name: String

    class MusicItem(
        val item: MusicPlayerViewModel
    ) : PlaybackListItem {
        override val key: String
            get() = "${MusicItem::class.java.simpleName}_${item.hashCode()}"

        override val name: String
            get() = item.queueId
    }

    class VideoItem(val item: QueueItemViewModel) : PlaybackListItem {
        override val key: String
            get() = "${VideoItem::class.java.simpleName}_${item.hashCode()}"

        override val name: String
            get() = item.queueId
    }
}
