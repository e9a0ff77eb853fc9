/*
 * Reads the required datetime Long from a Bundle into TimePickerDialogFragmentArgs; a missing key
 * throws IllegalArgumentException because no default exists.
 */
package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class TimePickerDialogFragmentArgs(
  val datetime: Long
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TimePickerDialogFragmentArgs {
      bundle.classLoader = TimePickerDialogFragmentArgs::class.java.classLoader
      val __datetime : Long
      if (bundle.containsKey("datetime")) {
        // getLong returns 0 if the key holds a non-Long value, and the fragment treats 0 as "use
        // the current time".
        __datetime = bundle.getLong("datetime")
      } else {
        throw IllegalArgumentException("Required argument \"datetime\" is missing and does not have an android:defaultValue")
      }
      return TimePickerDialogFragmentArgs(__datetime)
    }
  }
}
