package app.telravik

/**
 * The video entity implements this through its album_id and album_image columns.
 */
interface AlbumInfo {
    val albumId: Long
    val albumImage: String
}
