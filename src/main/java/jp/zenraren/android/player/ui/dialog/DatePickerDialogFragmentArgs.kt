/*
 * Reads the single required datetime Long from a Bundle into DatePickerDialogFragmentArgs. A
 * missing key throws IllegalArgumentException. Any stored value, including zero or a negative
 * number, passes through unchanged.
 */
package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class DatePickerDialogFragmentArgs(
  val datetime: Long,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DatePickerDialogFragmentArgs {
      bundle.classLoader = DatePickerDialogFragmentArgs::class.java.classLoader
      val __datetime : Long
      if (bundle.containsKey("datetime")) {
        __datetime = bundle.getLong("datetime")
      } else {
        throw IllegalArgumentException("Required argument \"datetime\" is missing and does not have an android:defaultValue")
      }
      return DatePickerDialogFragmentArgs(__datetime)
    }
  }
}
