/*
 * Holds the single required string argument of the playlist bottom sheet. fromBundle returns it
 * only when the key exists and holds a non-null string. Otherwise it throws
 * IllegalArgumentException.
 */
package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyPlaylistBottomSheetDialogFragmentArgs(
    val contentsType: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyPlaylistBottomSheetDialogFragmentArgs {
            bundle.classLoader = MyPlaylistBottomSheetDialogFragmentArgs::class.java.classLoader
            val __contentsType : String?
            if (bundle.containsKey("contentsType")) {
                // getString returns null both for a stored null and for a non-String value under
                // this key. Either case reaches the null check.
                __contentsType = bundle.getString("contentsType")
                if (__contentsType == null) {
                    throw IllegalArgumentException("Argument \"contentsType\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"contentsType\" is missing " +
                        "and does not have an android:defaultValue")
            }
            return MyPlaylistBottomSheetDialogFragmentArgs(__contentsType)
        }
    }
}
