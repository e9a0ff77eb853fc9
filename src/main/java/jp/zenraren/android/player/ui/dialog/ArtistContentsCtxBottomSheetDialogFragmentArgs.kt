package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.zenraren.android.player.model.Contents

@StabilityInferred(parameters = 0)
data class ArtistContentsCtxBottomSheetDialogFragmentArgs(
    val contents: Contents
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ArtistContentsCtxBottomSheetDialogFragmentArgs {
            // Set before reading so the Parcelable or Serializable Contents unmarshals with this
            // app's classes.
            bundle.classLoader = ArtistContentsCtxBottomSheetDialogFragmentArgs::class.java.classLoader

            if (!bundle.containsKey("contents")) {
                throw IllegalArgumentException("Required argument \"contents\" is missing and does not have an android:defaultValue")
            }
            // Tests the Contents class itself, so the outcome never depends on the bundle.
            if (!Parcelable::class.java.isAssignableFrom(Contents::class.java) &&
                !Serializable::class.java.isAssignableFrom(Contents::class.java)) {
                throw UnsupportedOperationException(Contents::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A missing key and a null value raise separate errors with different messages.
            val __contents = bundle.get("contents") as Contents?
                ?: throw IllegalArgumentException("Argument \"contents\" is marked as non-null but was passed a null value.")

            return ArtistContentsCtxBottomSheetDialogFragmentArgs(__contents)
        }
    }
}
