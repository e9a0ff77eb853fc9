/*
 * Exposes URLUtil.isValidUrl as a function value, casting its argument to String.
 */
package app.viewmodel

import android.webkit.URLUtil

object IsValidUrlFunction : (Any) -> Boolean {
    override fun invoke(url: Any): Boolean {
        return URLUtil.isValidUrl(url as String)
    }
}
