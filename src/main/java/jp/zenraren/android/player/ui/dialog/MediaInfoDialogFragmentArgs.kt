/*
 * Holds the one required argument of the media info dialog and rebuilds it from a Bundle.
 * fromBundle throws IllegalArgumentException when the key is missing or its value is null. It
 * throws UnsupportedOperationException when Contents is neither Parcelable nor Serializable.
 */
package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.zenraren.android.player.model.Contents

data class MediaInfoDialogFragmentArgs(
    val mediaInfo: Contents
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MediaInfoDialogFragmentArgs {
            // Uses this class's loader, so the Bundle can unparcel the app's own Contents classes.
            bundle.classLoader = MediaInfoDialogFragmentArgs::class.java.classLoader
            val __mediaInfo : Contents?
            if (bundle.containsKey("mediaInfo")) {
                // Tests the static type Contents, not the stored value, so the same branch is
                // taken on every call.
                if (Parcelable::class.java.isAssignableFrom(Contents::class.java) ||
                        Serializable::class.java.isAssignableFrom(Contents::class.java)) {
                    // A stored null survives the cast and is rejected just below.
                    __mediaInfo = bundle.get("mediaInfo") as Contents?
                } else {
                    throw UnsupportedOperationException(Contents::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__mediaInfo == null) {
                    throw IllegalArgumentException("Argument \"mediaInfo\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mediaInfo\" is missing " +
                        "and does not have an android:defaultValue")
            }
            return MediaInfoDialogFragmentArgs(__mediaInfo)
        }
    }
}
