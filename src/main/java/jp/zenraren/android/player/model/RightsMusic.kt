package jp.zenraren.android.player.model

interface RightsMusic : Music {
    val rightsNum: String
    val artistId: Long
    val rightsArtistName: String
    val albumId: Long
    val trackId: Long
    val isStreamable: Boolean

    /**
     * Only the two concrete rights types can return true, from their isRingtone flag. Any other
     * implementation returns false.
     */
    fun isDownloadable(): Boolean {
        if (this is RecochokuRightsMusicImpl) {
            return isRingtone
        }
        if (this is MusicStoreRightsMusicImpl) {
            return isRingtone
        }
        return false
    }
}
