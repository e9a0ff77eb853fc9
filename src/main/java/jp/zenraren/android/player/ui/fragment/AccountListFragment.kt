package jp.zenraren.android.player.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.ui.callbacks.AccountListHiltBase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.zenraren.android.common.R as RCommon
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.ui.viewmodel.AccountListViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import app.ui.nav.DialogNavigator
import app.player.ui.ZenraRenTheme
import app.viewmodel.LoginMode

/**
 * Hilt fills dialogManager when the fragment attaches, so it is ready by the time onCreateView
 * runs.
 */
@AndroidEntryPoint
class AccountListFragment : AccountListHiltBase() {
    /**
     * viewModels() scopes both models to this fragment, so they outlive view recreation but not
     * the fragment itself.
     */
    val accountListViewModel: AccountListViewModel by viewModels()
    val playerViewModel: PlayerViewModel by viewModels()
    /**
     * Passed to DialogNavigator together with the NavController each time a dialog is shown.
     */
    @Inject
    lateinit var dialogManager: DialogEventChannels

    /**
     * The text width is BoxWithConstraints' maxWidth. A 56dp row minus 14dp of padding at top and
     * bottom leaves 28dp of height for the 20sp bold title.
     */
    @Composable
    fun TitleItem(text: String) {
        BoxWithConstraints {
            Text(
                modifier = Modifier
                    .width(maxWidth)
                    .height(56.dp)
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                text = text,
                color = MaterialTheme.colors.onSurface,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    /**
     * The box fills the width first, so maxWidth is always the parent's full width and the whole
     * row is laid out.
     */
    @Composable
    fun AccountItem(text: String) {
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            Text(
                modifier = Modifier
                    .width(maxWidth)
                    .height(56.dp)
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                text = text,
                color = MaterialTheme.colors.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    /**
     * The whole row is clickable. The label comes from Fragment.getString, which throws if the
     * fragment is no longer attached.
     */
    @Composable
    fun LoginItem(onClick: () -> Unit) {
        BoxWithConstraints(Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)) {
            Text(
                modifier = Modifier
                    .width(maxWidth)
                    .height(56.dp)
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                text = getString(RCommon.string.settings_login),
                color = MaterialTheme.colors.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    /**
     * Laid out like LoginItem, but the text is not bold.
     */
    @Composable
    fun LogoutItem(onClick: () -> Unit) {
        BoxWithConstraints(Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)) {
            Text(
                modifier = Modifier
                    .width(maxWidth)
                    .height(56.dp)
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                text = getString(RCommon.string.settings_logout),
                color = MaterialTheme.colors.onSurface,
                fontSize = 14.sp
            )
        }
    }

    /**
     * The 62dp row is one clickable area. context?. makes a tap after detach do nothing.
     */
    @Composable
    fun LeadWithdrawal() {
        Column {
            ConstraintLayout(Modifier
                .fillMaxWidth()
                .height(62.dp)
                .clickable {
                    val uri = Uri.parse(accountListViewModel.withdrawalUrl)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context?.startActivity(intent)
                }) {
                // Two references: the title is pinned to the start with a 16dp margin and the icon
                // to the end with 16dp. Both are centred vertically.
                val (title, icon) = createRefs()

                Text(
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start, 16.dp)
                    },
                    text = getString(RCommon.string.settings_lead_withdrawal),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 16.sp
                )
                Icon(
                    modifier = Modifier.constrainAs(icon) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end, 16.dp)
                    },
                    painter = painterResource(RCommon.drawable.ic_launch),
                    contentDescription = null,
                    tint = MaterialTheme.colors.onSurface
                )
            }
        }
    }

    /**
     * loginMode comes from LiveData and is null until the first value arrives. In that case the
     * else branch draws only the section title.
     */
    @Composable
    fun MusicStoreAccount() {
        val loginMode by accountListViewModel._loginMode.observeAsState()
        val title by accountListViewModel.accountIdView

        Column {
            TitleItem(getString(RCommon.string.settings_account_au))
            when(loginMode) {
                // The account id is shown. Logout records the request in the view model before the
                // dialog is shown, with LogoutWebNavigation as the callback.
                LoginMode.ONLINE_LOGIN -> {
                    AccountItem(title)
                    LogoutItem {
                        val request = CallbackDialogRequest(
                            702,
                            LogoutWebNavigation(this@AccountListFragment),
                        )
                        accountListViewModel.requestDialog(request)
                        showDialog(request)
                    }
                }
                // A fixed offline label replaces the account id. This request goes straight to
                // showDialog, and requestDialog is not called.
                LoginMode.OFFLINE_LOGIN -> {
                    AccountItem(getString(RCommon.string.settings_au_login_offline))
                    LogoutItem {
                        val request = CallbackDialogRequest(
                            702,
                            LogoutTrackingAction(this@AccountListFragment),
                        )
                        showDialog(request)
                    }
                }
                // Both logged-out modes show the same login row, which points at the music-store
                // login URL.
                LoginMode.ONLINE_LOGOUT, LoginMode.OFFLINE_LOGOUT -> {
                    LoginItem {
                        ScreenViewTracker(FirebaseEventLogger.getInstance(requireContext()), "login_au", viewLifecycleOwner.lifecycle)
                        val url = accountListViewModel.musicStoreLoginUrl
                        // appendQueryParameter percent-encodes the login URL, so its own ? and &
                        // characters stay inside the url parameter. canBack is sent as the string
                        // "true".
                        val uri = Uri.parse("zenraren://web").buildUpon()
                            .appendQueryParameter("url", url)
                            .appendQueryParameter("canBack", true.toString())
                            .build()
                        findNavController().navigate(uri)
                    }
                }
                else -> {
                    // 何も描画しない
                }
            }
        }
    }

    /**
     * loggedIn is compared with == true, so a null state is treated as logged out and the login
     * row is shown.
     */
    @Composable
    fun MainAccount() {
        val loggedIn by accountListViewModel.loginStateView
        val title by accountListViewModel.mainAccountTitle

        Column {
            TitleItem(getString(RCommon.string.settings_account_recochoku))
            if (loggedIn == true) {
                // This call is made from composition, so it runs again each time this branch
                // recomposes.
                accountListViewModel.fetchMainAccount()
                AccountItem(title)
                LogoutItem {
                    // Uses the same request code as the music-store section, but with
                    // AccountViewModelLaunchAction as the callback.
                    val request = CallbackDialogRequest(
                        702,
                        AccountViewModelLaunchAction(this@AccountListFragment),
                    )
                    accountListViewModel.requestDialog(request)
                    showDialog(request)
                }
            } else {
                LoginItem {
                    ScreenViewTracker(FirebaseEventLogger.getInstance(requireContext()), "login", viewLifecycleOwner.lifecycle)
                    // Uses the same deep link shape as the music-store login, but with the
                    // recochoku login URL.
                    val url = accountListViewModel.recochokuLoginUrl
                    val uri = Uri.parse("zenraren://web").buildUpon()
                        .appendQueryParameter("url", url)
                        .appendQueryParameter("canBack", true.toString())
                        .build()
                    findNavController().navigate(uri)
                }
            }
        }
    }

    /**
     * findNavController throws if the fragment has no NavController. Call this only while the
     * fragment is hosted in navigation.
     */
    private fun showDialog(request: CallbackDialogRequest) {
        DialogNavigator.showDialog(dialogManager, request, findNavController())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is registered on the view lifecycle, so each recreated view adds a fresh
        // registration that ends with that view.
        viewLifecycleOwner.lifecycle.addObserver(accountListViewModel)

        val composeView = ComposeView(requireContext()).apply {
            // The composition is disposed when the view lifecycle is destroyed, so it does not
            // outlive the view on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZenraRenTheme(false) {
                    // The three sections stack in one scrolling column in the order main, music
                    // store, withdrawal.
                    Column(Modifier.verticalScroll(rememberScrollState())) {
                        MainAccount()
                        MusicStoreAccount()
                        LeadWithdrawal()
                    }
                }
            }
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A screen view is logged under "settings_account_information", tied to the view lifecycle
        // rather than the fragment's.
        ScreenViewTracker(FirebaseEventLogger.getInstance(requireContext()), "settings_account_information", viewLifecycleOwner.lifecycle)
    }
}
