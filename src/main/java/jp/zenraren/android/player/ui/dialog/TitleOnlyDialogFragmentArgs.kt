/*
 * Wraps the one required argument of a title-only dialog and rebuilds it from a navigation Bundle.
 * fromBundle checks in order that the key exists, that the argument type can be stored in a
 * Bundle, and that the stored value is non-null, throwing a distinct exception at each failure
 * before building the wrapper.
 */
package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.zenraren.android.player.dialog.TitleOnlyDialogArgument

data class TitleOnlyDialogFragmentArgs(
    val titleOnlyDialogArgument: TitleOnlyDialogArgument
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TitleOnlyDialogFragmentArgs {
            // Uses this class's loader so unparcelling the custom argument type can resolve its
            // class.
            bundle.classLoader = TitleOnlyDialogFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("titleOnlyDialogArgument")) {
                throw java.lang.IllegalArgumentException("Required argument \"titleOnlyDialogArgument\" is missing and does not have an android:defaultValue")
            }
            // This type check never depends on the Bundle's contents, so an unsupported type fails
            // on every call.
            if (!Parcelable::class.java.isAssignableFrom(TitleOnlyDialogArgument::class.java) &&
                !Serializable::class.java.isAssignableFrom(TitleOnlyDialogArgument::class.java)
            ) {
                throw java.lang.UnsupportedOperationException(TitleOnlyDialogArgument::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A present key holding null casts to null and is rejected here.
            val titleOnlyDialogArgument = bundle.get("titleOnlyDialogArgument") as TitleOnlyDialogArgument?
                ?: throw java.lang.IllegalArgumentException("Argument \"titleOnlyDialogArgument\" is marked as non-null but was passed a null value.")
            return TitleOnlyDialogFragmentArgs(titleOnlyDialogArgument)
        }
    }
}
