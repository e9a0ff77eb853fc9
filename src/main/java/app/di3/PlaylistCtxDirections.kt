/*
 * Navigation action to the playlist context bottom sheet, carrying a required MyPlaylist and an
 * optional Contents array. Hand-written equals, hashCode and toString compare, hash and print the
 * array by content, with null handled.
 */
package app.di3

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.MyPlaylist
import java.io.Serializable

class PlaylistCtxDirections private constructor() {
    companion object

    class ActionGlobalPlaylistCtxBottomSheetDialogFragment(val myPlaylist: MyPlaylist, val contentsList: Array<Contents>?) : NavDirections {
        override val actionId: Int get() = R.id.action_global_playlistCtxBottomSheetDialogFragment

        override val arguments: Bundle get() = Bundle().apply {
            // The declared Class type requires MyPlaylist to be Serializable. Parcelable is
            // preferred when it implements both.
            val parentClass: Class<out Serializable>? = MyPlaylist::class.java
            when {
                Parcelable::class.java.isAssignableFrom(parentClass) -> {
                    putParcelable("myPlaylist", this@ActionGlobalPlaylistCtxBottomSheetDialogFragment.myPlaylist as Parcelable)
                }

                Serializable::class.java.isAssignableFrom(parentClass) -> {
                    putSerializable("myPlaylist", this@ActionGlobalPlaylistCtxBottomSheetDialogFragment.myPlaylist as Serializable)
                }

                else -> throw UnsupportedOperationException(MyPlaylist::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A null contentsList is stored under the key as null rather than omitted.
            putParcelableArray("contentsList", contentsList)
        }

        override fun equals(other: Any?): Boolean = when {
            this === other -> true

            other !is ActionGlobalPlaylistCtxBottomSheetDialogFragment -> false

            myPlaylist != other.myPlaylist -> false

            // Arrays.equals counts two null lists as equal and a null list against a non-null one
            // as unequal.
            !java.util.Arrays.equals(contentsList, other.contentsList) -> false

            else -> true
        }

        override fun hashCode(): Int {
            val hash = myPlaylist.hashCode()
            // Arrays.hashCode(null) is 0, so without a list the result is 31 times the playlist
            // hash.
            return 31 * hash + java.util.Arrays.hashCode(contentsList)
        }

        override fun toString(): String {
            // Arrays.toString prints a null list as "null".
            return "ActionGlobalPlaylistCtxBottomSheetDialogFragment(myPlaylist=$myPlaylist, contentsList=${java.util.Arrays.toString(contentsList)})"
        }
    }
}
