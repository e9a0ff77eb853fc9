/*
 * Carries the web screen's arguments, a required url and a canBack flag that defaults to true, and
 * rebuilds them from a Bundle.
 */
package app.navigation.args

import android.os.Bundle
import androidx.navigation.NavArgs

/*
 * WebActivityArgs
 * 
 * 네비게이션 인자 데이터 정의.
 * 
 */
data class WebActivityArgs(
    
    val url: String,
    
    val canBack: Boolean = true
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebActivityArgs {
            bundle.classLoader = WebActivityArgs::class.java.classLoader
            // A missing url key and a url stored as null both throw IllegalArgumentException, so
            // url is never null.
            if (!bundle.containsKey("url")) {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")

            // An absent canBack falls back to true, the same as the constructor default.
            val canBack = if (bundle.containsKey("canBack")) {
                bundle.getBoolean("canBack")
            } else {
                true
            }

            return WebActivityArgs(url, canBack)
        }
    }
}
