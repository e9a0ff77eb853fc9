/*
 * Builds the account list screen in Compose, drawing the top bar, both account sections and the
 * withdrawal entry through the owning fragment, and reacts to the view model's withdrawal event
 * with a toast and a reset crash-reporting user ID.
 */
package jp.zenraren.android.player.ui.fragment

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.player.ui.BackAndTitleTopAppBar
import jp.zenraren.android.player.R

class AccountListContent(
    private val fragment: AccountListFragment,
    private val composeView: ComposeView
) {

    @Composable
    fun Content() {
        // Starts as false until the LiveData emits, so the bottom padding is absent on the first
        // frame.
        val isShowMiniPlayer by fragment.playerViewModel.showMiniPlayer.observeAsState(false)
        Column(Modifier, Arrangement.Top, Alignment.Start) {
            BackAndTitleTopAppBar(
                title = fragment.getString(R.string.account_list_title),
                onBackPressed = AccountListPopBackStackAction(composeView)
            )

            fragment.RecochokuAccount()
            fragment.MusicStoreAccount()
            // Takes the leftover height in the column, which pushes the withdrawal entry to the
            // bottom.
            Spacer(modifier = Modifier.weight(1f))
            fragment.LeadWithdrawal()
            if (isShowMiniPlayer) {
                Spacer(modifier = Modifier.height(70.dp))
            }
        }
        val isSuccess = fragment.accountListViewModel.withdrawalEvent.observeAsState()
        val event = isSuccess.value
        // Keyed on the event, so the toast fires once per new value and not on every
        // recomposition; a null value does nothing.
        LaunchedEffect(event) {
            event?.let {
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.lead_withdrawal_finish,
                    Toast.LENGTH_SHORT
                )
                    .show()
                FirebaseCrashlytics.getInstance().setUserId("NOT_LOGIN")
            }
        }
    }
}
