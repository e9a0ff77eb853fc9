/*
 * Turns a number into an ARGB Int with alpha 150 (CONST_15 × 10), keeping its RGB bits; fractions
 * truncate via toInt.
 */
package app.viewmodel

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/**
 * 色の値のアルファ成分を 150 に置き換える。
 */
internal object ColorAlphaMapper : (Number) -> Int {
  private const val CONST_15 = 15

  override fun invoke(value: Number): Int {
    @ColorInt val v: Int = value.toInt()
    return ColorUtils.setAlphaComponent(v, CONST_15 * 10)
  }
}
