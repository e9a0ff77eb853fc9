/*
 * Describes the navigation action from the playlist detail screen to the add-playlist-item screen.
 * The companion factory builds a data class holding the playlist type, id and existing item count.
 * Navigation code reads its actionId and its arguments Bundle to perform the move.
 */
package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.ContentsType

class EditMyPlaylistBottomSheetDialogFragmentDirections private constructor() {
  data class ActionCreateMyPlaylistDetailFragmentToAddMyPlaylistItemFragment(
    val myPlaylistContentsType: ContentsType,
    val myPlaylistId: Long,
    val existingPlaylistItemCount: Int,
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.action_createMyPlaylistDetailFragment_to_addMyPlaylistItemFragment

    /**
     * Each access builds a fresh Bundle. The contents type is stored as Parcelable if ContentsType
     * implements it, otherwise as Serializable, checked in that order. If it is neither, building
     * fails with UnsupportedOperationException.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("myPlaylistId", this.myPlaylistId)
        if (Parcelable::class.java.isAssignableFrom(ContentsType::class.java)) {
          result.putParcelable("myPlaylistContentsType", this.myPlaylistContentsType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ContentsType::class.java)) {
          result.putSerializable("myPlaylistContentsType",
              this.myPlaylistContentsType as Serializable)
        } else {
          throw UnsupportedOperationException(ContentsType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putInt("existingPlaylistItemCount", this.existingPlaylistItemCount)
        return result
      }
  }

  companion object {
    fun actionCreateMyPlaylistDetailFragmentToAddMyPlaylistItemFragment(
      myPlaylistContentsType: ContentsType,
      myPlaylistId: Long,
      existingPlaylistItemCount: Int,
    ): NavDirections = ActionCreateMyPlaylistDetailFragmentToAddMyPlaylistItemFragment(myPlaylistContentsType,
        myPlaylistId, existingPlaylistItemCount)
  }
}
