/*
 * Holds the optional artist filter for the ringtone list and rebuilds it from a navigation Bundle.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class RingtoneListArgs(val filterArtistName: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RingtoneListArgs {
            bundle.classLoader = RingtoneListArgs::class.java.classLoader
            // An absent key and a stored null both give a null filter, so, unlike the required
            // album argument, nothing here throws.
            val filterArtistNameValue = if (bundle.containsKey("filterArtistName"))
                bundle.getString("filterArtistName")
            else null
            return RingtoneListArgs(filterArtistNameValue)
        }
    }

    override fun toString(): String {
        return "RingtoneListFragmentArgs(filterArtistName=${filterArtistName.toString()})"
    }
}
