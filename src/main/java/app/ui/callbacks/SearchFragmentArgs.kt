/*
 * Holds the search screen's page type argument and rebuilds it from a Bundle.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
data class SearchFragmentArgs(
    val pageType: Int = 0
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            bundle.setClassLoader(SearchFragmentArgs::class.java.classLoader)
            val __pageType : Int
            // A missing key gives 0, the same as the property default, so an absent key and an
            // explicit 0 look the same.
            if (bundle.containsKey("pageType")) {
                __pageType = bundle.getInt("pageType")
            } else {
                __pageType = 0
            }
            return SearchFragmentArgs(__pageType)
        }
    }
}
