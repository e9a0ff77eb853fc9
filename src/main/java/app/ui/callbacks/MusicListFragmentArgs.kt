/*
 * Navigation arguments with one optional artist name filter, read back from a Bundle.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class MusicListFragmentArgs(
    val filterArtistName: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MusicListFragmentArgs {
            bundle.setClassLoader(MusicListFragmentArgs::class.java.classLoader)
            var filterArtistName: String? = null
            // Without the key, or with null stored under it, the filter stays null, which matches
            // the constructor default.
            if (bundle.containsKey("filterArtistName")) {
                filterArtistName = bundle.getString("filterArtistName")
            }
            return MusicListFragmentArgs(filterArtistName)
        }
    }
}
