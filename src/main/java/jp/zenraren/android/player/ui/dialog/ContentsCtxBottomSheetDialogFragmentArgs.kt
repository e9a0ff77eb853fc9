/*
 * Rebuilds the contents context bottom sheet's arguments from a Bundle. fromBundle reads the
 * required "contents" value and the optional "myPlaylistItem" value under fixed string keys, then
 * returns them as an immutable data class for NavArgs consumers. A missing or null contents value
 * aborts with IllegalArgumentException. An absent myPlaylistItem key simply yields null.
 */
package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.zenraren.android.player.model.Contents
import jp.zenraren.android.player.model.MyPlaylistItem

data class ContentsCtxBottomSheetDialogFragmentArgs(
  val contents: Contents,
  val myPlaylistItem: MyPlaylistItem?,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ContentsCtxBottomSheetDialogFragmentArgs {
      // Sets the bundle's class loader to this class's loader so that the get calls below can
      // unmarshal parceled model objects.
      bundle.classLoader = ContentsCtxBottomSheetDialogFragmentArgs::class.java.classLoader
      val __contents : Contents?
      if (bundle.containsKey("contents")) {
        // This check lets only Parcelable or Serializable model types be read. Any other type
        // fails with UnsupportedOperationException, even when the key is present.
        if (Parcelable::class.java.isAssignableFrom(Contents::class.java) ||
            Serializable::class.java.isAssignableFrom(Contents::class.java)) {
          __contents = bundle.get("contents") as Contents?
        } else {
          throw UnsupportedOperationException(Contents::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"contents\" is missing and does not have an android:defaultValue")
      }
      if (__contents == null) {
        throw IllegalArgumentException("Argument \"contents\" is marked as non-null but was passed a null value.")
      }
      val __myPlaylistItem : MyPlaylistItem?
      if (bundle.containsKey("myPlaylistItem")) {
        if (Parcelable::class.java.isAssignableFrom(MyPlaylistItem::class.java) ||
            Serializable::class.java.isAssignableFrom(MyPlaylistItem::class.java)) {
          __myPlaylistItem = bundle.get("myPlaylistItem") as MyPlaylistItem?
        } else {
          throw UnsupportedOperationException(MyPlaylistItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __myPlaylistItem = null
      }
      return ContentsCtxBottomSheetDialogFragmentArgs(__contents, __myPlaylistItem)
    }
  }
}
