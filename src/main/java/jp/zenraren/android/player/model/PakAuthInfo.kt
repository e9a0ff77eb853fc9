/*
 * Holds a serial code and a uid together as one immutable, value-compared record.
 */
package jp.zenraren.android.player.model

data class PakAuthInfo(
    val serialCode: String,
    val uid: String,
)
