/*
 * Reads the single required string argument pakId out of a navigation Bundle into a data class
 * that implements NavArgs.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class LibraryPakAlbumListArgs(
    val pakId: String
) : NavArgs {
    /**
     * Prints the label LibraryPakAlbumListFragmentArgs, not this class's name, so logs show that
     * label.
     */
    override fun toString(): String = "LibraryPakAlbumListFragmentArgs(pakId=$pakId)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LibraryPakAlbumListArgs {
            bundle.classLoader = LibraryPakAlbumListArgs::class.java.classLoader
            // A missing key and a null value both throw IllegalArgumentException, each with its
            // own message.
            if (!bundle.containsKey("pakId")) {
                throw IllegalArgumentException("Required argument \"pakId\" is missing and does not have an android:defaultValue")
            }
            val pakId = bundle.getString("pakId")
                ?: throw IllegalArgumentException("Argument \"pakId\" is marked as non-null but was passed a null value.")
            // An empty string passes both checks and becomes the pakId.
            return LibraryPakAlbumListArgs(pakId)
        }
    }
}
