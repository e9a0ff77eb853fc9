/*
 * Navigation arguments for the Recochoku fragment: a data class with defaults, plus fromBundle,
 * which reads each argument key by key.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class RecochokuFragmentArgs(
        val isDynamicLinks: Boolean = false,
        val mailAddress : String? = null,
        val isAllDownloading: Boolean = false
) : NavArgs {
    companion object {
        @SuppressWarnings("unchecked")
        @JvmStatic
        fun fromBundle(bundle: Bundle): RecochokuFragmentArgs {
            // Sets the class loader before any value is read, so unparcelling uses this app's
            // loader.
            bundle.classLoader = RecochokuFragmentArgs::class.java.classLoader
            val __isDynamicLinks : Boolean
            // When a key is absent the argument falls back to the constructor default. With no
            // keys at all, the result equals RecochokuFragmentArgs(false, null, false).
            if (bundle.containsKey("isDynamicLinks")) {
                __isDynamicLinks = bundle.getBoolean("isDynamicLinks")
            } else {
                __isDynamicLinks = false
            }

            val __mailAddress : String?
            if (bundle.containsKey("mailAddress")) {
                __mailAddress = bundle.getString("mailAddress")
            } else {
                __mailAddress = null
            }

            val __isAllDownloading : Boolean
            if (bundle.containsKey("isAllDownloading")) {
                __isAllDownloading = bundle.getBoolean("isAllDownloading")
            } else {
                __isAllDownloading = false
            }

            return RecochokuFragmentArgs(__isDynamicLinks, __mailAddress, __isAllDownloading)
        }
    }
}
