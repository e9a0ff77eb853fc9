/*
 * Rebuilds the notice detail screen's navigation arguments from a Bundle. fromBundle reads the
 * required appNotice entry and wraps it in this data class. Implementing NavArgs lets the
 * Navigation library deliver it to the destination.
 */
package app.ui.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import jp.zenraren.android.player.model.AppNotice
import java.io.Serializable

data class AppNoticeDetailFragmentArgs(
    val appNotice: AppNotice,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppNoticeDetailFragmentArgs {
            // The class loader is set before any read so that the parceled AppNotice can be
            // resolved when the bundle is unparceled.
            bundle.classLoader = AppNoticeDetailFragmentArgs::class.java.classLoader
            val __appNotice : AppNotice?
            if (bundle.containsKey("appNotice")) {
                // This check depends only on the AppNotice class, so it passes on every call or
                // fails on every call.
                if (Parcelable::class.java.isAssignableFrom(AppNotice::class.java) ||
                    Serializable::class.java.isAssignableFrom(AppNotice::class.java)) {
                    __appNotice = bundle.get("appNotice") as AppNotice?
                } else {
                    throw UnsupportedOperationException(AppNotice::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected like a missing key, so the
                // returned args never hold null.
                if (__appNotice == null) {
                    throw IllegalArgumentException("Argument \"appNotice\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"appNotice\" is missing and does not have an android:defaultValue")
            }
            return AppNoticeDetailFragmentArgs(__appNotice)
        }
    }
}
