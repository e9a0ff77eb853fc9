/*
 * Holds the single required string argument for the album-detail screen and rebuilds it from a
 * navigation Bundle.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class AlbumDetailArgs(val rightsAlbum: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlbumDetailArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = AlbumDetailArgs::class.java.classLoader
            // A missing key and a key mapped to null both throw IllegalArgumentException.
            if (!bundle.containsKey("rightsAlbum")) {
                throw java.lang.IllegalArgumentException("Required argument \"rightsAlbum\" is missing and does not have an android:defaultValue")
            }
            val rightsAlbumValue = bundle.getString("rightsAlbum")
                ?: throw java.lang.IllegalArgumentException("Argument \"rightsAlbum\" is marked as non-null but was passed a null value.")
            return AlbumDetailArgs(rightsAlbumValue)
        }
    }

    override fun toString(): String {
        // The text names the fragment's argument class rather than AlbumDetailArgs.
        return "ZenraRenAlbumDetailFragmentArgs(rightsAlbum=${rightsAlbum.toString()})"
    }
}
