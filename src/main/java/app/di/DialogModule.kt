/*
 * Wraps a caller-supplied DialogEventChannels in a new ApiExceptionDialogHandler on each call, so
 * whether the channels are shared is up to the caller.
 */
package app.di

import jp.zenraren.android.player.dialog.ApiExceptionDialogHandler
import jp.zenraren.android.player.dialog.DialogEventChannels

/**
 * [ApiExceptionDialogHandler] の提供を担う DI モジュール。
 */
object DialogModule {

    /** [DialogEventChannels] を使う [ApiExceptionDialogHandler] を生成して返す。 */
    fun createDialogPresenter(dialogManager: DialogEventChannels): ApiExceptionDialogHandler {
        return ApiExceptionDialogHandler(dialogManager)
    }

}
