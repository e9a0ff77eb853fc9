/*
 * Describes an album that also carries rights data, and maps the Album name and artist onto its
 * own title and artist name.
 */
package jp.zenraren.android.player.model

interface RightsAlbum : Album {
    val rightsNum: String
    val albumId: Long
    val albumTitle: String
    val rightsOccursDate: Long
    val trackCount: Int
    val productTypeKana: String

    override val albumName: String
        get() = albumTitle

    /**
     * Every rights album shows its artist here.
     */
    val albumArtist: String
        get() = artistName
}
