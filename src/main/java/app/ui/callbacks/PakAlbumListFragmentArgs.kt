/*
 * Rebuilds the required pakProduct navigation argument from a Bundle. It throws
 * IllegalArgumentException when the key is absent and when the key maps to null, so any instance
 * it returns holds a non-null string.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class PakAlbumListFragmentArgs(
    val pakProduct: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PakAlbumListFragmentArgs {
            bundle.classLoader = PakAlbumListFragmentArgs::class.java.classLoader
            val pakProduct: String = if (bundle.containsKey("pakProduct")) {
                bundle.getString("pakProduct") ?: throw IllegalArgumentException("Argument \"pakProduct\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"pakProduct\" is missing and does not have an android:defaultValue")
            }
            return PakAlbumListFragmentArgs(pakProduct)
        }
    }
}
