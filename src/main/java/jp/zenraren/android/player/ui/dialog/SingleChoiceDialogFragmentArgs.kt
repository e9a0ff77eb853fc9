/*
 * Wraps the single navigation argument of the single-choice dialog and restores it from a Bundle.
 * fromBundle checks that the key exists, that SingleChoiceArgument is Parcelable or Serializable,
 * and that the stored value is not null, and it throws otherwise. The equality, hashing and string
 * overrides delegate to that one value.
 */
package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.zenraren.android.player.dialog.SingleChoiceArgument

public data class SingleChoiceDialogFragmentArgs(
  public val singleChoiceArgument: SingleChoiceArgument,
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SingleChoiceDialogFragmentArgs) return false
    if (singleChoiceArgument != other.singleChoiceArgument) return false
    return true
  }

  override fun hashCode(): Int {
    var result = singleChoiceArgument.hashCode()
    return result
  }

  override fun toString(): String {
    return "SingleChoiceDialogFragmentArgs(singleChoiceArgument=$singleChoiceArgument)"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SingleChoiceDialogFragmentArgs {
      bundle.classLoader = SingleChoiceDialogFragmentArgs::class.java.classLoader
      val __singleChoiceArgument : SingleChoiceArgument?
      if (bundle.containsKey("singleChoiceArgument")) {
        // The check is made on the class, not on the value, so a type that is neither Parcelable
        // nor Serializable fails with UnsupportedOperationException even when the key is present.
        if (Parcelable::class.java.isAssignableFrom(SingleChoiceArgument::class.java) ||
            Serializable::class.java.isAssignableFrom(SingleChoiceArgument::class.java)) {
          // Bundle.get returns the value untyped; the nullable cast lets a stored null reach the
          // check below, while a value of another type throws ClassCastException.
          __singleChoiceArgument = bundle.get("singleChoiceArgument") as SingleChoiceArgument?
        } else {
          throw UnsupportedOperationException(SingleChoiceArgument::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__singleChoiceArgument == null) {
          throw IllegalArgumentException("Argument \"singleChoiceArgument\" is marked as non-null but was passed a null value.")
        }
      } else {
        // The argument has no default value, so an absent key is an error rather than a fallback.
        throw IllegalArgumentException("Required argument \"singleChoiceArgument\" is missing and does not have an android:defaultValue")
      }
      return SingleChoiceDialogFragmentArgs(__singleChoiceArgument)
    }
  }
}
