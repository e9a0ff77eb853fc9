package jp.zenraren.android.player.dialog

/**
 * A request that carries only its dialog type.
 */
typealias NotificationEvent = DialogRequestImpl
