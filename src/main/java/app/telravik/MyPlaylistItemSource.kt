package app.telravik

/**
 * Lets music and video rows expose the shared playlist item row.
 */
interface MyPlaylistItemSource {
    val myPlaylistItem: MyPlaylistItemEntity
}
