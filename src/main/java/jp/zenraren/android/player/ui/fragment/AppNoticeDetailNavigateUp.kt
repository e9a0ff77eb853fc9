/*
 * Back callback that pops the back stack of the notice detail fragment's nav controller.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.navigation.fragment.findNavController

internal class AppNoticeDetailNavigateUp(val fragment: AppNoticeDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().popBackStack()
    }
}
