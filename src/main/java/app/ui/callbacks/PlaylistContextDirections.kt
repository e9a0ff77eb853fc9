/*
 * Describes the navigation action from the playlist screen to its context bottom sheet. The action
 * carries the playlist and an optional contents array. The argument bundle picks how to store the
 * playlist by checking at runtime which interface its declared class implements. `equals` and
 * `hashCode` compare the array by its contents.
 */
package app.ui.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.MyPlaylist

class PlaylistContextDirections {
    companion object

    class ActionMyPlaylistFragmentToPlaylistCtxBottomSheetDialogFragment(
        val myPlaylist: MyPlaylist,
        val contentsList: Array<Contents>?
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.actionMyPlaylistFragmentToPlaylistCtxBottomSheetDialogFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked first, so a class that implements both interfaces is
                // stored as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(MyPlaylist::class.java)) {
                    result.putParcelable("myPlaylist", this.myPlaylist as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MyPlaylist::class.java)) {
                    result.putSerializable("myPlaylist", this.myPlaylist as Serializable)
                } else {
                    // This branch is reached when the class implements neither interface, so
                    // reading `arguments` throws each time.
                    throw UnsupportedOperationException(MyPlaylist::class.java.name +
                            " must implement Parcelable or Serializable or must be an" +
                            " Enum.")
                }
                // A null array is stored under the key as null.
                result.putParcelableArray("contentsList", this.contentsList)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The exact runtime class must match, so a subclass instance never equals this action.
            if (other?.javaClass != javaClass) return false

            other as ActionMyPlaylistFragmentToPlaylistCtxBottomSheetDialogFragment

            if (myPlaylist != other.myPlaylist) return false
            // Arrays are compared by content, so two actions holding distinct arrays with the
            // same items are equal.
            if (!contentsList.contentEquals(other.contentsList)) return false

            return true
        }

        /**
         * This combines the playlist hash with the array's content hash, multiplying by 31. It
         * stays consistent with `contentEquals`, and a null array contributes 0.
         */
        override fun hashCode(): Int {
            var result = myPlaylist.hashCode()
            result = 31 * result + contentsList.contentHashCode()
            return result
        }

        override fun toString(): String {
            // `contentToString` prints the array items (or "null" for a null array) instead of the
            // array's identity.
            return "ActionMyPlaylistFragmentToPlaylistCtxBottomSheetDialogFragment(myPlaylist=" +
                    "$myPlaylist, contentsList=${contentsList.contentToString()})"
        }
    }
}
