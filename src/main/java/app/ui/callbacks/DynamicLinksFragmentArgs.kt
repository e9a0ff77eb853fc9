package app.ui.callbacks

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
class DynamicLinksFragmentArgs(
    val isDynamicLinks: Boolean,
) : NavArgs {
    /**
     * The no-argument form matches fromBundle's result when the key is absent.
     */
    constructor() : this(
        isDynamicLinks = false,
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DynamicLinksFragmentArgs) return false

        if (isDynamicLinks != other.isDynamicLinks) return false

        return true
    }

    /**
     * Yields 1 or 0, so args equal under equals always share a hash.
     */
    override fun hashCode(): Int {
        var result = if (isDynamicLinks) 1 else 0
        return result
    }

    override fun toString(): String = "MurketStoreFragmentArgs(isDynamicLinks=$isDynamicLinks)"

    companion object {
        /**
         * Creates the args instance from an existing bundle.
         *
         * @param bundle Single argument bundle to create wrapper for.
         * @return a new instance of the args wrapper around the specified bundle.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): DynamicLinksFragmentArgs {
            // Set before any read so values in the bundle unparcel with this class's loader.
            bundle.classLoader = DynamicLinksFragmentArgs::class.java.classLoader
            // A missing key falls back to false rather than failing.
            val __isDynamicLinks: Boolean =
                if (bundle.containsKey("isDynamicLinks")) {
                    bundle.getBoolean("isDynamicLinks")
                } else {
                    false
                }
            return DynamicLinksFragmentArgs(__isDynamicLinks)
        }
    }
}
