package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.zenraren.android.player.dialog.DialogArgument

@StabilityInferred(parameters = 0)
data class BaseDialogFragmentArgs(
    val dialogArgument: DialogArgument,
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BaseDialogFragmentArgs {
            // Set before the read so the Parcelable or Serializable DialogArgument unmarshals with
            // this app's classes.
            bundle.classLoader = BaseDialogFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("dialogArgument")) {
                throw IllegalArgumentException("Required argument \"dialogArgument\" is missing and does not have an android:defaultValue")
            }
            // Checks the declared DialogArgument class, so it passes or fails the same way for
            // every bundle.
            if (!Parcelable::class.java.isAssignableFrom(DialogArgument::class.java) &&
                !Serializable::class.java.isAssignableFrom(DialogArgument::class.java)) {
                throw UnsupportedOperationException(DialogArgument::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A present key holding null is rejected here, apart from the missing-key error above.
            val dialogArgument = bundle.get("dialogArgument") as DialogArgument?
                ?: throw IllegalArgumentException("Argument \"dialogArgument\" is marked as non-null but was passed a null value.")
            return BaseDialogFragmentArgs(dialogArgument)
        }
    }
}
