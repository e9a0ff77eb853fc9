/*
 * Serializable interface giving every artist a display name.
 */
package jp.zenraren.android.player.model

import java.io.Serializable

sealed interface Artist : Serializable {
    val artistName: String
}
