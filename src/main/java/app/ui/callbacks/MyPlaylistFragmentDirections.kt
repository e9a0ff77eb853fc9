/*
 * Describes the navigation action from the playlist screen to a playlist context bottom sheet. It
 * packs the playlist and an optional contents array into the action's argument bundle.
 */
package app.ui.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.MyPlaylist

@StabilityInferred(parameters = 0)
class MyPlaylistFragmentDirections {
    data class ActionMyPlaylistFragmentToPlaylistCtxBottomSheetDialogFragment(
        val myPlaylist: MyPlaylist,
        val contentsList: Array<Contents>?
    ) : NavDirections {
        override val arguments: Bundle get() {
            val result = Bundle()
            // The check is made on the declared class, so its outcome is the same for every
            // instance. Parcelable is preferred and Serializable is the fallback. If the class is
            // neither, reading arguments throws UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(MyPlaylist::class.java)) {
                result.putParcelable("myPlaylist", this.myPlaylist as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MyPlaylist::class.java)) {
                result.putSerializable("myPlaylist", this.myPlaylist as Serializable)
            } else {
                throw UnsupportedOperationException(MyPlaylist::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            @Suppress("UNCHECKED_CAST")
            result.putParcelableArray("contentsList", this.contentsList as Array<Parcelable>?)
            return result
        }

        override val actionId: Int get() = R.id.action_myPlaylist_to_playlistCtxBottomSheet
    }

    companion object {
    }
}
