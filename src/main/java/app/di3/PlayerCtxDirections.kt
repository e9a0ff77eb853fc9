/*
 * Navigation action to the player context bottom sheet, packing a playlist count, a queue id and a
 * Contents into the arguments Bundle. Callers obtain it through the companion factory. As a data
 * class, its equality and hashing cover all three fields.
 */
package app.di3

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import jp.zenraren.android.player.R
import jp.zenraren.android.player.model.Contents
import java.io.Serializable

class PlayerCtxDirections private constructor() {
    companion object {

        fun actionGlobalPlayerCtxBottomSheetDialogFragment(playlistCount: Int, queueId: String, contents: Contents): ActionGlobalPlayerCtxBottomSheetDialogFragment = ActionGlobalPlayerCtxBottomSheetDialogFragment(playlistCount, queueId, contents)
    }

    data class ActionGlobalPlayerCtxBottomSheetDialogFragment(val playlistCount: Int, val queueId: String, val contents: Contents) : NavDirections {
        override val actionId: Int get() = R.id.action_global_playerCtxBottomSheetDialogFragment

        /**
         * A new Bundle is built on each read of arguments.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putInt("playlistCount", this@ActionGlobalPlayerCtxBottomSheetDialogFragment.playlistCount)
            putString("queueId", this@ActionGlobalPlayerCtxBottomSheetDialogFragment.queueId)

            // The declared Class type requires Contents to be Serializable. Parcelable is still
            // checked first and wins when Contents implements both.
            val parentClass: Class<out Serializable>? = Contents::class.java
            when {
                Parcelable::class.java.isAssignableFrom(parentClass) -> {
                    putParcelable("contents", this@ActionGlobalPlayerCtxBottomSheetDialogFragment.contents as Parcelable)
                }

                Serializable::class.java.isAssignableFrom(parentClass) -> {
                    putSerializable("contents", this@ActionGlobalPlayerCtxBottomSheetDialogFragment.contents as Serializable)
                }

                else -> throw UnsupportedOperationException(Contents::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }
}
