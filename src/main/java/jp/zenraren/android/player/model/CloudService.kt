/*
 * Sealed interface whose implementations each carry a rights number string.
 */
package jp.zenraren.android.player.model

/**
 * クラウドサービスのモデルです。
 */
sealed interface CloudService {
    val rightsNum: String
}
