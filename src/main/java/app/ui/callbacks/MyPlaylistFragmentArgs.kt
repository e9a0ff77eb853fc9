/*
 * Holds the playlist screen's one optional contents type string and reads it back from a Bundle,
 * giving null when the key is absent.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyPlaylistFragmentArgs(
    val contentsType: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyPlaylistFragmentArgs {
            val classLoader = MyPlaylistFragmentArgs::class.java.classLoader
            // This is set before reading, so the bundle unmarshals with this class's loader.
            bundle.classLoader = classLoader
            return MyPlaylistFragmentArgs(
                if (bundle.containsKey("contentsType")) {
                    bundle.getString("contentsType")
                } else {
                    null
                }
            )
        }
    }
}
