/*
 * Navigation arguments for ImageListFragment, rebuilt from a Bundle by the companion factory, with
 * an optional artist name filter.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

/** `ImageListFragment` の引数。 */
data class ImageListFragmentArgs(val filterArtistName: String? = null) : NavArgs {

    /**
     * Uses the same key string as the property name, so renaming the property requires updating
     * the key too.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageListFragmentArgs {
            // Sets the class loader before reading, so that values in the bundle are resolved with
            // this class's loader.
            bundle.classLoader = ImageListFragmentArgs::class.java.classLoader
            return ImageListFragmentArgs(
                if (bundle.containsKey("filterArtistName")) {
                    bundle.getString("filterArtistName")
                } else {
                    null
                }
            )
        }
    }
}
