/*
 * Holds the web screen's navigation arguments and rebuilds them from a Bundle, where url is
 * required and the other two arguments fall back to defaults.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs
import jp.zenraren.android.player.R

data class WebFragmentArgs(
    val url: String,
    val canBack: Boolean,
    val navigationIconRes: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebFragmentArgs {
            bundle.setClassLoader(WebFragmentArgs::class.java.classLoader)
            // A missing url key throws here. A key that is present with a null value fails the
            // requireNotNull below instead.
            if (!bundle.containsKey("url")) {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            // An absent canBack gives true, and an absent navigationIconRes gives ic_menu_back.
            return WebFragmentArgs(
                requireNotNull(bundle.getString("url")) { "Argument \"url\" is marked as non-null but was passed a null value." },
                if (bundle.containsKey("canBack")) bundle.getBoolean("canBack") else true,
                if (bundle.containsKey("navigationIconRes")) bundle.getInt("navigationIconRes") else R.drawable.ic_menu_back
            )
        }
    }
}
