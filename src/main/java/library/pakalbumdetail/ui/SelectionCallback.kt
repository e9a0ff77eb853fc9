/*
 * One-argument callback dispatched on classId, with each branch casting the receiver to its own
 * type. Id 0 serves as a lazy list content-type function, and id 1 maps a flag onto the mini
 * player setting of the main activity's player view model. Id 2 starts a download of contents, and
 * any other id posts a playlist's preview image URI to a LiveData.
 */
package library.pakalbumdetail.ui

import androidx.lifecycle.MediatorLiveData
import app.download.ItemCloudRightsMusicViewModel
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.ui.activity.MainActivity

class SelectionCallback(
    val receiver: Any?,
    val classId: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        val receiver = this.receiver
        when (classId) {
            // A value that is not a Number, or an index outside the list, throws instead of
            // returning null.
            0 -> {
                // Content type of a list item: the item is read, no type is reported
                val index = (value as Number).toInt()
                (receiver as List<*>)[index]
                return null
            }
            1 -> {
                val flag = value as Boolean
                val model = (receiver as MainActivity).playerViewModel
                // Stores the inverse of the reported flag, so passing true hides the mini player.
                model.isMiniPlayerEnabled.setValue(!flag)
                return Unit
            }
            2 -> {
                val contents = value as Contents
                (receiver as ItemCloudRightsMusicViewModel).startDownloadById("download_music_store_contents_detail", contents)
                return Unit
            }
            else -> {
                // Takes the third URI in the list; a list with fewer than three entries posts
                // null.
                val preview = (value as MyPlaylist).imageUriList.getOrNull(2)
                @Suppress("UNCHECKED_CAST")
                (receiver as MediatorLiveData<Any?>).setValue(preview)
                return Unit
            }
        }
    }
}
