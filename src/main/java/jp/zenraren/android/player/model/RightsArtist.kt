/*
 * Adds a numeric artist id to the Artist contract.
 */
package jp.zenraren.android.player.model

interface RightsArtist : Artist {

    val artistId: Long
}
