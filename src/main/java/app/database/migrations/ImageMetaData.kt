/*
 * Holds one image accepted by ImageScanner: its MediaStore id, XMP-derived title and artist with
 * readings and sort keys, size, content URI, path and scan time.
 */
package app.database.migrations

internal data class ImageMetaData (
    val msMediaId: Long,
    val cloudTrackId: String,
    val cloudOrderNo: String,
    val title: String,
    val titleReading: String,
    val sortKey: String,
    val artistName: String,
    val artistReading: String,
    val artistSortKey: String,
    val fileSize: Long,
    val imageContentUri: String,
    val filePath: String,
    val update_date: Long,
)
