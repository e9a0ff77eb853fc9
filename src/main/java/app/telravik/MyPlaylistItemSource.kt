package app.telravik

/**
 * Lets music and video rows expose the shared playlist item row.
 */
sealed interface MyPlaylistItemSource {
    val myPlaylistItem: MyPlaylistItemEntity
}
