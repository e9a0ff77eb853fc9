/*
 * Preset with an optional name and a bands list that starts empty.
 */
package jp.zenraren.android.player.model

import java.util.ArrayList

data class Preset(
    val name: String? = null,
    val bands: ArrayList<Int> = ArrayList(0),
) {
    companion object
}
