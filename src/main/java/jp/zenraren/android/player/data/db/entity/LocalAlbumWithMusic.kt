/*
 * Room result type pairing one local album row with every local music row that shares its
 * ms_album_id.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.Embedded
import androidx.room.Relation
import app.database.AlbumWithMusics

class LocalAlbumWithMusic : AlbumWithMusics {
    @Embedded
    override lateinit var album: LocalAlbumEntity

    @Relation(
        parentColumn = "ms_album_id",
        entityColumn = "ms_album_id"
    )
    lateinit var musicTracks: ArrayList<LocalMusicEntity>

    /**
     * Exposes the loaded track list under the AlbumWithMusics name.
     */
    override val musicImpls: List<LocalMusicEntity>
        get() = musicTracks
}
