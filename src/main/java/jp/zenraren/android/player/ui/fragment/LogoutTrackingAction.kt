/*
 * No-argument callback that creates a ScreenViewTracker for "logout_au" on the fragment's view
 * lifecycle, then calls logoutAtMusicStore on the account list view model.
 */
package jp.zenraren.android.player.ui.fragment

import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker

/**
 * ログアウト用の画面トラッキング
 */
internal class LogoutTrackingAction(
    private val fragment: AccountListFragment
) : () -> Unit {
    override fun invoke() {
        val firebaseEventLogger = FirebaseEventLogger.getInstance(fragment.requireContext())
        // This uses the view lifecycle, so calling it while the fragment has no view throws.
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        val observer = ScreenViewTracker(firebaseEventLogger, "logout_au", lifecycle)
        fragment.accountListViewModel.logoutAtMusicStore()
    }
}
