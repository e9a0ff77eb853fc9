/*
 * Artist that also carries a numeric id, a reading and a sort key.
 */
package jp.zenraren.android.player.model

interface LocalArtist : Artist {
    val artistId: Long
    val artistReading: String
    val sortKey: String
}
