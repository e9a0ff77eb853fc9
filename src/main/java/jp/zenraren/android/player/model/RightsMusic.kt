package jp.zenraren.android.player.model

interface RightsMusic : Music {
    val rightsNum: String
    val artistId: Long
    val productTypeKana: String
    val albumId: Long
    val trackId: Long
    val isHires: Boolean

    /**
     * 端末に保存できるか。保存を禁じる権利だけが上書きする。
     */
    val isSavableToDevice: Boolean
        get() = true

    /**
     * Only the two concrete rights types override this, with their isRingtone flag. Any other
     * implementation returns false.
     */
    val isRingtone: Boolean
        get() = false
}
