package jp.zenraren.android.player.ui.fragment

import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import android.net.Uri
import androidx.navigation.fragment.findNavController

/**
 * logout_au用のWeb画面遷移
 */
internal class LogoutWebNavigation(
    private val fragment: AccountListFragment
) : () -> Unit {
    override fun invoke() {
        val firebaseEventLogger = FirebaseEventLogger.getInstance(fragment.requireContext())
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        val observer = ScreenViewTracker(firebaseEventLogger, "logout_au", lifecycle)

        val navController = fragment.findNavController()
        val logoutUrl = fragment.accountListViewModel.musicStoreLogoutUrl
        val uri = Uri.parse("zenraren://web").buildUpon()
            .appendQueryParameter("url", logoutUrl)
            .appendQueryParameter("canBack", true.toString())
            .build()

        navController.navigate(uri)
        // Logout on the view model starts only after navigate has returned.
        fragment.accountListViewModel.logoutAtMusicStore()
    }
}
