/*
 * Carries an optional artist-name filter as navigation arguments and rebuilds it from a Bundle,
 * where a missing key gives null.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class AlbumListFragmentArgs(
    val filterArtistName: String? = null
) : NavArgs {
    companion object {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlbumListFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = AlbumListFragmentArgs::class.java.classLoader
            val __filterArtistName: String?
            if (bundle.containsKey("filterArtistName")) {
                __filterArtistName = bundle.getString("filterArtistName")
            } else {
                __filterArtistName = null
            }
            return AlbumListFragmentArgs(__filterArtistName)
        }
    }
}
