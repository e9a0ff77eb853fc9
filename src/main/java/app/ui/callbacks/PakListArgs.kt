/*
 * Holds the two optional PAK list arguments and rebuilds them from a navigation bundle.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the PAK list screen.
 */
data class PakListArgs(val serialCode: String? = null, val uid: String? = null) : NavArgs {
    // Printed under the fragment's arguments name
    override fun toString(): String = "PakListFragmentArgs(serialCode=$serialCode, uid=$uid)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PakListArgs {
            bundle.setClassLoader(PakListArgs::class.java.classLoader)
            // An absent key and a stored null both give null, matching the constructor defaults,
            // so an empty bundle yields both fields null.
            val serialCode = if (bundle.containsKey("serialCode")) bundle.getString("serialCode") else null
            val uid = if (bundle.containsKey("uid")) bundle.getString("uid") else null
            return PakListArgs(serialCode, uid)
        }
    }
}
