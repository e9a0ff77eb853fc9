package jp.zenraren.android.player.model

/**
 * Music with rights, album and artist fields.
 */
interface LocalTelraVikMusic : LocalMusic {
    val rightsNum: String
    val albumId: Long
    val albumReading: String
    val artistId: Long
}
