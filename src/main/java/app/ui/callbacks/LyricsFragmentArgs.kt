/*
 * Navigation arguments for LyricsFragment, rebuilt from a Bundle, with an isVideo flag that
 * defaults to false.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

/** `LyricsFragment` の引数。 */
data class LyricsFragmentArgs(
    val isVideo: Boolean = false,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LyricsFragmentArgs {
            // The class loader is set before any read so that bundle values are resolved with this
            // class's loader.
            bundle.classLoader = LyricsFragmentArgs::class.java.classLoader
            return LyricsFragmentArgs(
                if (bundle.containsKey("isVideo")) {
                    bundle.getBoolean("isVideo")
                } else {
                    false
                }
            )
        }

    }
}
