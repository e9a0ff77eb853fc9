/*
 * Holds the two navigation arguments of the playlist context bottom sheet, a playlist and an array
 * of contents, and rebuilds them from a Bundle. Equality, hashing and string form are overridden
 * so the array is compared, hashed and printed by its elements rather than by reference.
 * fromBundle reads the playlist first and then the array, and throws IllegalArgumentException when
 * either key is absent or its value is null.
 */
package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.MyPlaylist

public data class PlaylistCtxBottomSheetDialogFragmentArgs(
  public val myPlaylist: MyPlaylist,
  public val contentsList: Array<Contents>,
) : NavArgs {
  /**
   * Two instances are equal when their playlists are equal and their arrays hold equal elements in
   * the same order, whereas a plain data class would compare arrays by identity.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PlaylistCtxBottomSheetDialogFragmentArgs) return false
    if (myPlaylist != other.myPlaylist) return false
    if (!contentsList.contentEquals(other.contentsList)) return false
    return true
  }

  /**
   * Combines both hashes with the factor 31 and uses contentHashCode so that arrays with equal
   * contents hash alike, which keeps hashCode consistent with equals.
   */
  override fun hashCode(): Int {
    var result = myPlaylist.hashCode()
    result = 31 * result + contentsList.contentHashCode()
    return result
  }

  override fun toString(): String {
    return "PlaylistCtxBottomSheetDialogFragmentArgs(myPlaylist=$myPlaylist, contentsList=${contentsList.contentToString()})"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PlaylistCtxBottomSheetDialogFragmentArgs {
      // Set before any read so that the app's own Parcelable or Serializable types can be
      // unmarshalled from the Bundle.
      bundle.classLoader = PlaylistCtxBottomSheetDialogFragmentArgs::class.java.classLoader
      val __myPlaylist : MyPlaylist?
      if (bundle.containsKey("myPlaylist")) {
        if (Parcelable::class.java.isAssignableFrom(MyPlaylist::class.java) ||
            Serializable::class.java.isAssignableFrom(MyPlaylist::class.java)) {
          __myPlaylist = bundle.get("myPlaylist") as MyPlaylist?
        } else {
          throw UnsupportedOperationException(MyPlaylist::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__myPlaylist == null) {
          throw IllegalArgumentException("Argument \"myPlaylist\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"myPlaylist\" is missing and does not have an android:defaultValue")
      }
      if (bundle.containsKey("contentsList")) {
        val __contentsList : Array<Contents>?
        val __contentsListParcelables = bundle.getParcelableArray("contentsList")
        if (__contentsListParcelables != null) {
          // Copies each Parcelable into a typed array by casting it, so an element of any other
          // type throws ClassCastException.
          __contentsList = kotlin.Array<Contents>(__contentsListParcelables.size) { idx ->
                  __contentsListParcelables[idx] as Contents
              }
        } else {
          __contentsList = null
        }
        // A missing array and a stored null both end up here, because getParcelableArray yields
        // null in either case.
        if (__contentsList == null) {
          throw IllegalArgumentException("Argument \"contentsList\" is marked as non-null but was passed a null value.")
        }
        return PlaylistCtxBottomSheetDialogFragmentArgs(__myPlaylist, __contentsList)
      } else {
        throw IllegalArgumentException("Required argument \"contentsList\" is missing and does not have an android:defaultValue")
      }
    }
  }
}
