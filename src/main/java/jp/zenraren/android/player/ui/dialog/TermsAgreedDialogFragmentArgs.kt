/*
 * Rebuilds TermsAgreedDialogFragmentArgs from a fragment argument Bundle. It checks three things
 * in turn: that the "termsAgreedArgument" key exists, that the declared type is Parcelable or
 * Serializable, and that the stored value is not null. Each failed check throws an exception
 * instead of returning a partly filled object.
 */
package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.zenraren.android.player.dialog.TermsAgreedArgument

data class TermsAgreedDialogFragmentArgs(
    val termsAgreedArgument: TermsAgreedArgument,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TermsAgreedDialogFragmentArgs {
            // Lets a Parcelable value be unmarshalled with the app's own classes.
            bundle.classLoader = TermsAgreedDialogFragmentArgs::class.java.classLoader

            if (!bundle.containsKey("termsAgreedArgument")) {
                throw IllegalArgumentException("Required argument \"termsAgreedArgument\" is missing and" +
                    " does not have an android:defaultValue")
            }

            // This tests the declared class, not the stored value. If the bundle holds some other
            // type under the key, the cast below throws ClassCastException.
            val termsAgreedArgument: TermsAgreedArgument?
            if (Parcelable::class.java.isAssignableFrom(TermsAgreedArgument::class.java) ||
                Serializable::class.java.isAssignableFrom(TermsAgreedArgument::class.java)
            ) {
                termsAgreedArgument = bundle.get("termsAgreedArgument") as TermsAgreedArgument?
            } else {
                throw UnsupportedOperationException(TermsAgreedArgument::class.java.name +
                    " must implement Parcelable or Serializable or must" +
                    " be an Enum.")
            }

            // This case is reached when the key is present but maps to null.
            if (termsAgreedArgument == null) {
                throw IllegalArgumentException("Argument \"termsAgreedArgument\" is marked as non-null " +
                    "but was passed a null value.")
            }
            return TermsAgreedDialogFragmentArgs(termsAgreedArgument)
        }
    }
}
