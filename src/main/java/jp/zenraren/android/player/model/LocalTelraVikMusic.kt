package jp.zenraren.android.player.model

/**
 * Music with rights, album and artist fields.
 */
sealed interface LocalTelraVikMusic : LocalMusic {
    val rightsNum: String
    val albumId: Long
    val artistId: Long
}
