package jp.zenraren.android.player.dialog

/**
 * The dialog event channels, under the name the store view models and fragments use.
 */
typealias DialogManager = DialogEventChannels
