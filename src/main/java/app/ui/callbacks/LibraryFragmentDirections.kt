/*
 * Describes the navigation action from the library screen to the image list. It carries one
 * optional artist-name filter, which is written into the action's argument bundle.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavDirections
import jp.zenraren.android.player.R

class LibraryFragmentDirections {
    companion object

    class ActionLibraryFragmentToImageListFragment(
        val filterArtistName: String? = null
    ) : NavDirections {
        /**
         * Resolves to the navigation resource id that the nav graph uses to look up the
         * destination.
         */
        override val actionId: Int
            get() = R.id.actionLibraryFragmentToImageListFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key is written even when the filter is null, so the destination sees the key
                // with a null value.
                result.putString("filterArtistName", this.filterArtistName)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The exact runtime class must match, so a subclass instance never equals this action.
            if (other?.javaClass != javaClass) return false

            other as ActionLibraryFragmentToImageListFragment

            if (filterArtistName != other.filterArtistName) return false

            return true
        }

        override fun hashCode(): Int {
            // A null filter hashes to 0, which matches `equals` treating two null filters as
            // equal.
            return filterArtistName?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ActionLibraryFragmentToImageListFragment(filterArtistName=$filterArtistName)"
        }
    }
}
