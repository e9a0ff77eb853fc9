/*
 * Rebuilds navigation arguments from a Bundle. The optional artistName is read only when its key
 * exists, and otherwise stays null.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class ArtistDetailFragmentArgs(
    val artistName: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ArtistDetailFragmentArgs {
            // The loader is set before any value is read from the bundle.
            bundle.classLoader = ArtistDetailFragmentArgs::class.java.classLoader
            val artistName = if (bundle.containsKey("artistName")) {
                bundle.getString("artistName")
            } else null
            return ArtistDetailFragmentArgs(artistName)
        }
    }
}
