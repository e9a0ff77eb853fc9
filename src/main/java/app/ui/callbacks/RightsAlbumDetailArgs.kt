/*
 * Carries the single rightsAlbum string for the album detail screen. It reads the value from a
 * Bundle and compares, hashes and prints by that value alone.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

class RightsAlbumDetailArgs(val rightsAlbum: String): NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RightsAlbumDetailArgs) return false

        val differs = (rightsAlbum != other.rightsAlbum)
        if (differs) return false
        return true
    }
    override fun hashCode(): Int {
        // Equal rightsAlbum strings give equal hashes, which keeps this consistent with equals.
        return rightsAlbum.hashCode()
    }
    override fun toString(): String {
        val sb = StringBuilder()
        // The printed label is MurketAlbumDetailFragmentArgs, not this class's name.
        sb.append("MurketAlbumDetailFragmentArgs(")
        sb.append("rightsAlbum=")
        sb.append(rightsAlbum)
        sb.append(")")
        val arg = sb.toString()
        return arg
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RightsAlbumDetailArgs {
            bundle.classLoader = RightsAlbumDetailArgs::class.java.classLoader
            // A missing key and a key stored with a null value each throw IllegalArgumentException
            // with its own message. The constructor is therefore never reached with a null
            // rightsAlbum.
            if (!bundle.containsKey("rightsAlbum")) {
                throw IllegalArgumentException("Required argument \"rightsAlbum\" is missing and does not have an android:defaultValue")
            }
            val value = bundle.getString("rightsAlbum")
            val rightsAlbum = value
            if (rightsAlbum == null) {
                throw IllegalArgumentException("Argument \"rightsAlbum\" is marked as non-null but was passed a null value.")
            }
            val args = RightsAlbumDetailArgs(rightsAlbum)
            return args
        }
    }
}
