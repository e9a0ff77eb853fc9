/*
 * Extends the Image contract with a sortKey string that every LocalImage implementation must
 * supply.
 */
package jp.zenraren.android.player.model

interface LocalImage : Image {
    val sortKey: String
}
