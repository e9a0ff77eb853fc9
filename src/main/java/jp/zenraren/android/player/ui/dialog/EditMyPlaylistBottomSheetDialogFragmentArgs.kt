/*
 * Converts a Bundle into the playlist editing bottom sheet's arguments, which have one required
 * field and three optional ones. myPlaylistContentsType must be present and non-null, or
 * IllegalArgumentException is thrown. When their keys are absent, myPlaylistId falls back to -1L,
 * and myPlaylistName and contentsList fall back to null.
 */
package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.ContentsType

data class EditMyPlaylistBottomSheetDialogFragmentArgs(
  val myPlaylistContentsType: ContentsType,
  val myPlaylistId: Long,
  val myPlaylistName: String?,
  val contentsList: Array<Contents>?,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditMyPlaylistBottomSheetDialogFragmentArgs {
      bundle.classLoader =
          EditMyPlaylistBottomSheetDialogFragmentArgs::class.java.classLoader
      val __myPlaylistId : Long
      if (bundle.containsKey("myPlaylistId")) {
        __myPlaylistId = bundle.getLong("myPlaylistId")
      } else {
        // An absent key gives -1L instead of an exception, so the id is optional.
        __myPlaylistId = -1L
      }
      val __myPlaylistName : String?
      if (bundle.containsKey("myPlaylistName")) {
        __myPlaylistName = bundle.getString("myPlaylistName")
      } else {
        __myPlaylistName = null
      }
      val __myPlaylistContentsType : ContentsType?
      if (bundle.containsKey("myPlaylistContentsType")) {
        if (Parcelable::class.java.isAssignableFrom(ContentsType::class.java) ||
            Serializable::class.java.isAssignableFrom(ContentsType::class.java)) {
          __myPlaylistContentsType = bundle.get("myPlaylistContentsType") as ContentsType?
        } else {
          throw UnsupportedOperationException(ContentsType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"myPlaylistContentsType\" is missing and does not have an android:defaultValue")
      }
      if (__myPlaylistContentsType == null) {
        throw IllegalArgumentException("Argument \"myPlaylistContentsType\" is marked as non-null but was passed a null value.")
      }
      val __contentsList : Array<Contents>?
      if (bundle.containsKey("contentsList")) {
        // getParcelableArray returns Parcelable elements, so each one is cast to Contents into a
        // new typed array. An element of any other type makes the cast throw ClassCastException. A
        // key holding a null array gives a null list, the same result as a missing key.
        val _contentsList = bundle.getParcelableArray("contentsList")
        if (_contentsList != null) {
          __contentsList = Array(_contentsList.size) { _contentsList[it] as Contents}
        } else {
          __contentsList = null
        }
      } else {
        __contentsList = null
      }
      return EditMyPlaylistBottomSheetDialogFragmentArgs(__myPlaylistContentsType, __myPlaylistId,
          __myPlaylistName, __contentsList)
    }
  }
}
