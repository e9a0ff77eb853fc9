package jp.zenraren.android.player.model

/**
 * artistId is a String here, unlike the Long used by RightsMusic and RightsVideo.
 */
interface RightsImage : Image {
    val rightsNum: String
    val albumId: Long
    val trackId: Long
    val artistId: String
    val artistName: String
    val imageName: String
    val imageUrl: String

    override val width: Int

    override val height: Int
    val imageId: Long
    override val rightsOccursDate: Long
}
