package app.ui.callbacks

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

// ZenraRenFragmentArgs: single-field args class for passing zenrarenCode between fragments
@StabilityInferred(parameters = 0)
data class ZenraRenFragmentArgs(val zenrarenCode: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ZenraRenFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read.
            bundle.classLoader = ZenraRenFragmentArgs::class.java.classLoader
            // zenrarenCode is null when the bundle has no such key.
            return ZenraRenFragmentArgs(
                bundle.getString("zenrarenCode")
            )
        }
    }
}
