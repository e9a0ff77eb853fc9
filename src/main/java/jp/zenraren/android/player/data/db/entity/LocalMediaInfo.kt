/*
 * Declares read-only metadata for a local media item: title, artist and album strings with reading
 * and sort-key forms, plus duration, track and disc numbers, file size, thumbnail and video URIs.
 */
package jp.zenraren.android.player.data.db.entity

interface LocalMediaInfo {

    val msMediaId: Long

    val title: String

    val titleReading: String

    val sortKey: String

    val artistName: String

    val artistReading: String

    val artistSortKey: String

    val albumName: String

    /**
     * Unlike title, artist and album, the album artist has no reading or sort-key counterpart
     * here.
     */
    val albumArtistName: String

    val albumReading: String

    val albumSortKey: String

    val duration: Long

    val trackNumber: Int

    val fileSize: Long

    val discNumber: Int

    val thumbnailUrl: String

    val videoContentUri: String
}
