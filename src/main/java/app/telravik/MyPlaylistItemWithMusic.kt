package app.telravik

import androidx.room.Embedded

internal data class MyPlaylistItemWithMusic(
    @Embedded
    override val myPlaylistItem: MyPlaylistItemEntityImpl,
    @Embedded(prefix = "local_")
    val localMusic: LocalMusicWithArtistAndAlbumView?,
    @Embedded(prefix = "fl_pak_")
    val telraVikPakMusic: TelraVikMusicWithPakView?,
    @Embedded(prefix = "old_")
    val oldZenraRenTelraVikMusic: OldZenraRenTelraVikMusicEntity?,
) : MyPlaylistItemSource
