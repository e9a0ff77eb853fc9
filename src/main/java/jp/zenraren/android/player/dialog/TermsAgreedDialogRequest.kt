package jp.zenraren.android.player.dialog

import app.ui.callbacks.SplashFinishAction
import terms.TermsAgreedAction

/**
 * 規約同意確認ダイアログのリクエストです
 */
data class TermsAgreedDialogRequestImpl(
    override val dialogType: Int = 601,
    override val positiveListener: TermsAgreedAction,
    override val negativeListener: SplashFinishAction
) : DialogRequest, HasDialogListeners
