/*
 * Holds the rightsAlbum string a navigation destination requires and reads it back from a Bundle,
 * throwing IllegalArgumentException when it is absent or null.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class RecochokuAlbumDetailFragmentArgs(
    val rightsAlbum: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RecochokuAlbumDetailFragmentArgs {
            bundle.classLoader = RecochokuAlbumDetailFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("rightsAlbum")) {
                throw IllegalArgumentException(
                    "Required argument \"rightsAlbum\" is missing and does not have an android:defaultValue"
                )
            }
            // A key stored with a null value passes the earlier key check, so getString's null
            // result is rejected here separately.
            val rightsAlbum = bundle.getString("rightsAlbum")
                ?: throw IllegalArgumentException(
                    "Argument \"rightsAlbum\" is marked as non-null but was passed a null value."
                )
            return RecochokuAlbumDetailFragmentArgs(rightsAlbum)
        }
    }
}
