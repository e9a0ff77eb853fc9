package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.zenraren.android.player.model.ContentsType

@StabilityInferred(parameters = 0)
data class AddMyPlaylistItemBottomSheetDialogFragmentArgs(
    val myPlaylistContentsType: ContentsType,
    val myPlaylistId: Long,
    val existingPlaylistItemCount : Int
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddMyPlaylistItemBottomSheetDialogFragmentArgs {
            // Set before any read so Parcelable or Serializable values such as ContentsType
            // unmarshal with this app's classes.
            bundle.classLoader = AddMyPlaylistItemBottomSheetDialogFragmentArgs::class.java.classLoader
            val __playlistId : Long
            // The containsKey check is needed because getLong returns 0 for a missing key; with
            // it, an absent myPlaylistId becomes -1 and stays distinct from 0.
            if (bundle.containsKey("myPlaylistId")) {
                __playlistId = bundle.getLong("myPlaylistId")
            } else {
                __playlistId = -1L
            }
            if (!bundle.containsKey("myPlaylistContentsType")) {
                throw IllegalArgumentException("Required argument \"myPlaylistContentsType\" is missing and does not have an android:defaultValue")
            }
            // Checks the declared class, not the stored value, so this gives the same result for
            // every bundle.
            if (!Parcelable::class.java.isAssignableFrom(ContentsType::class.java) &&
                !Serializable::class.java.isAssignableFrom(ContentsType::class.java)) {
                throw UnsupportedOperationException(ContentsType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // An absent key was rejected above; this rejects a present key that holds null.
            val __contentsType = bundle.get("myPlaylistContentsType") as ContentsType?
                ?: throw IllegalArgumentException("Argument \"myPlaylistContentsType\" is marked as non-null but was passed a null value.")

            val __existingPlaylistItemCount : Int
            // An absent count becomes -1 rather than the 0 getInt would return.
            if (bundle.containsKey("existingPlaylistItemCount")) {
                __existingPlaylistItemCount = bundle.getInt("existingPlaylistItemCount")
            } else {
                __existingPlaylistItemCount = -1
            }
            return AddMyPlaylistItemBottomSheetDialogFragmentArgs(__contentsType, __playlistId, __existingPlaylistItemCount)
        }
    }
}
