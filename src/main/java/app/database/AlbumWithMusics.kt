package app.database

import jp.zenraren.android.player.data.db.entity.LocalAlbumEntity
import jp.zenraren.android.player.data.db.entity.LocalMusicEntity

/**
 * A local album with the music rows stored under its MediaStore album id.
 */
interface AlbumWithMusics {
    val album: LocalAlbumEntity
    val musicImpls: List<LocalMusicEntity>
}

/**
 * Where the system keeps the album art of this music's album: the MediaStore album art uri of its
 * MediaStore album id.
 */
val LocalMusicEntity.jacketUrl: String
    get() = "content://media/external/audio/albumart/$msAlbumId"
