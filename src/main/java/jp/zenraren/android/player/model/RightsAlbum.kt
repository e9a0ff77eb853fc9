package jp.zenraren.android.player.model

/**
 * Adds rights and identifier accessors to what Album already exposes.
 */
interface RightsAlbum : Album {

    fun getRightsNum(): String?
    fun getAlbumId(): Long
    fun getRightsOccursDate(): Long
    fun getTrackCount(): Int
    fun getProductTypeKana(): String
}
