/*
 * Builds the navigation action that opens an app notice's detail screen from the notice list,
 * carrying one AppNotice under the "appNotice" key. The companion factory wraps the notice in a
 * private action class. That class packs the notice into a new Bundle each time its arguments are
 * read, and its equality and hash depend only on the wrapped notice.
 */
package app.ui.callbacks

import jp.zenraren.android.player.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.zenraren.android.player.model.AppNotice

class AppNoticeListDirections private constructor() {
    companion object {
        fun actionAppNoticeListFragmentToAppNoticeDetailFragment(appNotice: AppNotice): NavDirections {
            return AppNoticeDetailAction(appNotice)
        }
    }

    private data class AppNoticeDetailAction(private val appNotice: AppNotice) : NavDirections {
        override val actionId: Int
            get() = R.id.action_appNoticeListFragment_to_appNoticeDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked before Serializable, so a type that implements both is
                // stored with putParcelable. Each cast matches the check just before it.
                if (Parcelable::class.java.isAssignableFrom(AppNotice::class.java)) {
                    result.putParcelable("appNotice", appNotice as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AppNotice::class.java)) {
                    result.putSerializable("appNotice", appNotice as Serializable)
                } else {
                    // Reached only if AppNotice implements neither interface; reading arguments
                    // then throws instead of returning a Bundle.
                    throw UnsupportedOperationException(AppNotice::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * Two actions are equal when their notices are equal, which matches hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AppNoticeDetailAction) return false
            if (appNotice != other.appNotice) return false
            return true
        }

        override fun hashCode(): Int {
            return appNotice.hashCode()
        }

        override fun toString(): String {
            return "ActionAppNoticeListFragmentToAppNoticeDetailFragment(appNotice=$appNotice)"
        }
    }
}
