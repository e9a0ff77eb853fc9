/*
 * Carries the required rightsAlbum string for a navigation destination and rebuilds it from a
 * Bundle, rejecting a missing key or a null value.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class MusicStoreAlbumDetailFragmentArgs(
    val rightsAlbum: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MusicStoreAlbumDetailFragmentArgs {
            bundle.classLoader = MusicStoreAlbumDetailFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("rightsAlbum")) {
                throw IllegalArgumentException(
                    "Required argument \"rightsAlbum\" is missing and does not have an android:defaultValue"
                )
            }
            // containsKey is true even when the stored value is null, so this second check is what
            // catches an explicit null.
            val rightsAlbum = bundle.getString("rightsAlbum")
                ?: throw IllegalArgumentException(
                    "Argument \"rightsAlbum\" is marked as non-null but was passed a null value."
                )
            return MusicStoreAlbumDetailFragmentArgs(rightsAlbum)
        }
    }
}
