package jp.zenraren.android.player.dialog

/**
 * ダイアログマーカーです.
 */
interface DialogMarker
