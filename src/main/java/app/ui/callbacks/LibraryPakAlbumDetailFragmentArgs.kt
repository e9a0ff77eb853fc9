/*
 * Navigation arguments holding a string id and a long album id, rebuilt from a Bundle by
 * `fromBundle`. Both keys are required. A missing `pakId` or `cloudAlbumId`, or a `pakId` stored
 * as null, throws IllegalArgumentException before any instance is built.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
data class LibraryPakAlbumDetailFragmentArgs(
    val pakId: String,
    val cloudAlbumId: Long,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LibraryPakAlbumDetailFragmentArgs {
            bundle.setClassLoader(LibraryPakAlbumDetailFragmentArgs::class.java.classLoader)
            val __cloudAlbumId : Long
            val __pakId : String?
            if (bundle.containsKey("pakId")) {
                __pakId = bundle.getString("pakId")
                if (__pakId == null) {
                    throw IllegalArgumentException("Argument \"pakId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pakId\" is missing and does not have an android:defaultValue")
            }
            if (bundle.containsKey("cloudAlbumId")) {
                // `getLong` cannot report null, so only the key's presence is checked. A key
                // holding a non-long value reads as 0.
                __cloudAlbumId = bundle.getLong("cloudAlbumId")
            } else {
                throw IllegalArgumentException("Required argument \"cloudAlbumId\" is missing and does not have an android:defaultValue")
            }
            return LibraryPakAlbumDetailFragmentArgs(__pakId, __cloudAlbumId)
        }
    }
}
