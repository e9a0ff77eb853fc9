/*
 * Room result type pairing one local artist row with all local music rows that share its
 * ms_artist_id.
 */
package jp.zenraren.android.player.data.db.entity

import androidx.room.Embedded
import androidx.room.Relation

class LocalArtistWithMusic {
    @Embedded
    lateinit var artist: LocalArtistEntity

    @Relation(
        parentColumn = "ms_artist_id",
        entityColumn = "ms_artist_id"
    )
    lateinit var musicTracks: ArrayList<LocalMusicEntity>
}
