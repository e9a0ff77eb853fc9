/*
 * Holds the navigation arguments for the playlist edit screen and rebuilds them from a Bundle,
 * using defaults for missing keys.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
data class EditMyPlaylistFragmentArgs(
    val myPlaylistId: Long = -1L,
    val contentsType: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditMyPlaylistFragmentArgs {
            bundle.setClassLoader(EditMyPlaylistFragmentArgs::class.java.classLoader)
            val __myPlaylistId : Long
            // A missing key gives -1, which is also the property default, so callers cannot tell
            // an absent id from an explicit -1.
            if (bundle.containsKey("myPlaylistId")) {
                __myPlaylistId = bundle.getLong("myPlaylistId")
            } else {
                __myPlaylistId = -1L
            }
            val __contentsType : String?
            if (bundle.containsKey("contentsType")) {
                // A key that is present is read as stored, so contentsType can still be null if
                // null was put under the key.
                __contentsType = bundle.getString("contentsType")
            } else {
                __contentsType = null
            }
            return EditMyPlaylistFragmentArgs(__myPlaylistId, __contentsType)
        }
    }
}
