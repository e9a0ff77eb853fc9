/*
 * Carries, as its only navigation argument, the list screen that the sort bottom sheet is shown
 * for, and rebuilds it from a Bundle. A missing key or a null value makes fromBundle throw
 * IllegalArgumentException. If ListScreenType were neither Parcelable nor Serializable, fromBundle
 * would throw UnsupportedOperationException.
 */
package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import jp.zenraren.android.player.model.ListScreenType

public data class SortBottomSheetDialogFragmentArgs(
  public val listScreenType: ListScreenType,
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SortBottomSheetDialogFragmentArgs) return false
    if (listScreenType != other.listScreenType) return false
    return true
  }

  /**
   * Returns listScreenType's own hash, which matches equals because equals compares only that
   * field.
   */
  override fun hashCode(): Int {
    var result = listScreenType.hashCode()
    return result
  }

  override fun toString(): String {
    return "SortBottomSheetDialogFragmentArgs(listScreenType=$listScreenType)"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SortBottomSheetDialogFragmentArgs {
      // Set before reading so that the Bundle resolves custom types with this app's class loader.
      bundle.classLoader = SortBottomSheetDialogFragmentArgs::class.java.classLoader
      val __listScreenType : ListScreenType?
      if (bundle.containsKey("listScreenType")) {
        if (Parcelable::class.java.isAssignableFrom(ListScreenType::class.java) ||
            Serializable::class.java.isAssignableFrom(ListScreenType::class.java)) {
          __listScreenType = bundle.get("listScreenType") as ListScreenType?
        } else {
          throw UnsupportedOperationException(ListScreenType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but mapped to null is rejected like a missing one, because the
        // property is non-null.
        if (__listScreenType == null) {
          throw IllegalArgumentException("Argument \"listScreenType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"listScreenType\" is missing and does not have an android:defaultValue")
      }
      return SortBottomSheetDialogFragmentArgs(__listScreenType)
    }
  }
}
