/*
 * Navigation arguments made of three ints and two strings, rebuilt from a Bundle by `fromBundle`.
 * Every key is required, and a missing key throws IllegalArgumentException naming that key. Either
 * string key that is present but null also throws. As a result, a constructed instance always
 * carries all five values.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class PakAlbumDetailFragmentArgs(
    val pakId: Int,
    val albumId: Int,
    val manageType: Int,
    val productType: String,
    val pakProduct: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PakAlbumDetailFragmentArgs {
            bundle.setClassLoader(PakAlbumDetailFragmentArgs::class.java.classLoader)

            val pakId = if (bundle.containsKey("pakId")) {
                // `getInt` returns 0 for a key holding null or a non-int value, so for the int
                // arguments only the key's presence is checked.
                bundle.getInt("pakId")
            } else {
                throw IllegalArgumentException("Required argument \"pakId\" is missing and does not have an android:defaultValue")
            }

            val albumId = if (bundle.containsKey("albumId")) {
                bundle.getInt("albumId")
            } else {
                throw IllegalArgumentException("Required argument \"albumId\" is missing and does not have an android:defaultValue")
            }

            val manageType = if (bundle.containsKey("manageType")) {
                bundle.getInt("manageType")
            } else {
                throw IllegalArgumentException("Required argument \"manageType\" is missing and does not have an android:defaultValue")
            }

            val productType = if (bundle.containsKey("productType")) {
                bundle.getString("productType")
                    ?: throw IllegalArgumentException("Argument \"productType\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"productType\" is missing and does not have an android:defaultValue")
            }

            val pakProduct = if (bundle.containsKey("pakProduct")) {
                bundle.getString("pakProduct")
                    ?: throw IllegalArgumentException("Argument \"pakProduct\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"pakProduct\" is missing and does not have an android:defaultValue")
            }

            // Named arguments bind each int by name, so the three same-typed values cannot end up
            // in the wrong field through argument order.
            return PakAlbumDetailFragmentArgs(
                pakId = pakId,
                albumId = albumId,
                manageType = manageType,
                productType = productType,
                pakProduct = pakProduct,
            )
        }
    }
}
