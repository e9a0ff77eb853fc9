/*
 * Holds the three optional string arguments of the download top screen and rebuilds them from a
 * Bundle. Any key missing from the bundle gives null for that field.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class DownloadTopFragmentArgs(
    val zenraRenCode: String? = null,
    val dynamicLinksFrom: String? = null,
    val mailAddress: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadTopFragmentArgs {
            val classLoader = DownloadTopFragmentArgs::class.java.classLoader
            // This is set before any value is read, so the bundle unmarshals its contents with
            // this class's loader.
            bundle.classLoader = classLoader
            return DownloadTopFragmentArgs(
                if (bundle.containsKey("zenraRenCode")) {
                    bundle.getString("zenraRenCode")
                } else {
                    null
                },
                if (bundle.containsKey("dynamicLinksFrom")) {
                    bundle.getString("dynamicLinksFrom")
                } else {
                    null
                },
                if (bundle.containsKey("mailAddress")) {
                    bundle.getString("mailAddress")
                } else {
                    null
                }
            )
        }
    }
}
