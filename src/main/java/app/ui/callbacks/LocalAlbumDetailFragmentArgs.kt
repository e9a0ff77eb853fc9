/*
 * Navigation arguments for the local album detail screen, read back from a Bundle key by key. Each
 * missing key falls back to the same default as the constructor: -1 for both ids and null for both
 * strings.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class LocalAlbumDetailFragmentArgs(
    val msAlbumId: Long = -1,
    val cloudAlbumId: Long = -1,
    val albumTitle: String? = null,
    val artistName: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocalAlbumDetailFragmentArgs {
            // Setting the class loader before reading lets the bundle unparcel its values with
            // this app's classes.
            bundle.setClassLoader(LocalAlbumDetailFragmentArgs::class.java.classLoader)
            var msAlbumId = -1L
            // Checking containsKey first keeps -1 as the default, since getLong alone would return
            // 0 for a missing key.
            if (bundle.containsKey("msAlbumId")) {
                msAlbumId = bundle.getLong("msAlbumId")
            }

            var cloudAlbumId: Long = -1L
            if (bundle.containsKey("cloudAlbumId")) {
                cloudAlbumId = bundle.getLong("cloudAlbumId")
            }

            var albumTitle: String? = null
            // A key that is present but holds null still gives a null title, the same as an absent
            // key.
            if (bundle.containsKey("albumTitle")) {
                albumTitle = bundle.getString("albumTitle")
            }

            var artistName: String? = null
            if (bundle.containsKey("artistName")) {
                artistName = bundle.getString("artistName")
            }
            return LocalAlbumDetailFragmentArgs(
                msAlbumId,
                cloudAlbumId,
                albumTitle,
                artistName
            )
        }
    }
}
