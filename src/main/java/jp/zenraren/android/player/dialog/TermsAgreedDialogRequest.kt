package jp.zenraren.android.player.dialog

/**
 * 規約同意確認ダイアログのリクエストです
 */
data class TermsAgreedDialogRequest(
    override val dialogType: Int = 601,
    override val positiveListener: Function0<Unit>,
    override val negativeListener: Function0<Unit>
) : DialogRequest, DialogListeners
