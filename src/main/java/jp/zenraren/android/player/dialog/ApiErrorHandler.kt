package jp.zenraren.android.player.dialog

/**
 * The API exception handler, under the name the view models use.
 */
typealias ApiErrorHandler = ExceptionHandler
