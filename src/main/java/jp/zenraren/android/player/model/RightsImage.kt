/*
 * Extends Image with rights data: identifiers, track and disc numbers, file size and a rights
 * occurrence time.
 */
package jp.zenraren.android.player.model

interface RightsImage : Image {
    val rightsNum: String
    val albumId: Long
    val trackId: Long
    val artistId: String
    val imageUrl: String
    val orderNumber: String
    val productTypeKana: String
    val trackNo: Int
    val discNo: Int
    val fileSize: Long
    val rightsOccursDate: Long
}
