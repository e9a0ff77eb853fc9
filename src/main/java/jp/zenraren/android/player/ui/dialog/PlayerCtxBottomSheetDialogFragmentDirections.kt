package jp.zenraren.android.player.ui.dialog

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import jp.zenraren.android.player.R

/**
 * The player menu's one action: to the in-app equalizer; the private constructor blocks instantiation.
 */
class PlayerCtxBottomSheetDialogFragmentDirections private constructor() {
    companion object {
        fun actionEqualizer(): NavDirections = ActionOnlyNavDirections(R.id.action_equalizer)
    }
}
