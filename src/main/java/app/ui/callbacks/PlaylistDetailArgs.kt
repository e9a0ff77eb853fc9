/*
 * Holds the playlist detail screen's two navigation arguments and builds them from a Bundle.
 * fromBundle checks each key before reading it. The hand-written equals, hashCode and toString all
 * work over both fields, so two instances with the same contentsType and myPlaylistId compare
 * equal.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

class PlaylistDetailArgs(val contentsType: String, val myPlaylistId: Long): NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaylistDetailArgs) return false

        // Checks contentsType first and returns false at the first field that differs.
        var differs = (contentsType != other.contentsType)
        if (differs) return false
        differs = (myPlaylistId != other.myPlaylistId)
        if (differs) return false
        return true
    }
    override fun hashCode(): Int {
        // The result is 31 * hash(contentsType) + hash(myPlaylistId). For example, if contentsType
        // hashes to 2 and myPlaylistId is 5, the result is 67.
        var arg = contentsType.hashCode()
        arg = 31 * arg
        arg += myPlaylistId.hashCode()
        return arg
    }
    override fun toString(): String {
        val sb = StringBuilder()
        // The printed label is MyPlaylistDetailFragmentArgs, not this class's name.
        sb.append("MyPlaylistDetailFragmentArgs(")
        sb.append("contentsType=")
        sb.append(contentsType)
        sb.append(", ")
        sb.append("myPlaylistId=")
        sb.append(myPlaylistId)
        sb.append(")")
        val arg = sb.toString()
        return arg
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaylistDetailArgs {
            // Setting the class loader before any read lets the Bundle unparcel its values with
            // this app's classes.
            bundle.classLoader = PlaylistDetailArgs::class.java.classLoader

            // The key is checked first because getString gives null for a missing key. That null
            // would also hit the null check below, but with a less precise message.
            if (!bundle.containsKey("contentsType")) {
                throw IllegalArgumentException("Required argument \"contentsType\" is missing and does not have an android:defaultValue")
            }
            val value = bundle.getString("contentsType")
            val contentsType = value
            if (contentsType == null) {
                throw IllegalArgumentException("Argument \"contentsType\" is marked as non-null but was passed a null value.")
            }

            if (!bundle.containsKey("myPlaylistId")) {
                throw IllegalArgumentException("Required argument \"myPlaylistId\" is missing and does not have an android:defaultValue")
            }
            // myPlaylistId is a primitive, so no null check follows. A missing key is already
            // rejected above, since getLong would quietly return 0.
            val myPlaylistId = bundle.getLong("myPlaylistId")

            return PlaylistDetailArgs(contentsType, myPlaylistId)
        }
    }
}
