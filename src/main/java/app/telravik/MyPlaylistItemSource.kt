package app.telravik

/**
 * Lets music and video rows expose the shared playlist item row.
 */
internal interface MyPlaylistItemSource {
    val myPlaylistItem: MyPlaylistItemEntityImpl
}
