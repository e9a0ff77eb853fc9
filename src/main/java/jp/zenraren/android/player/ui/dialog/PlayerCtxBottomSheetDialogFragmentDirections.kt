package jp.zenraren.android.player.ui.dialog

/**
 * Defines no directions; the private constructor blocks instantiation.
 */
class PlayerCtxBottomSheetDialogFragmentDirections private constructor() {
    companion object
}
