/*
 * Hosts a web navigation graph, passing the url and canBack launch arguments on to its start
 * destination. Once the graph is set, dialog requests from the login view model are registered and
 * then shown through the same nav controller, while browser requests open the URL outside the app.
 */
package jp.zenraren.android.player.ui.activity

import app.navigation.args.BaseActivity
import app.navigation.args.WebActivityArgs
import app.ui.nav.DialogNavigator
import app.ui.qrreader.BrowserLauncher
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.BaseBinding
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.ui.viewmodel.LoginActivityViewModel

@AndroidEntryPoint
class WebActivity : BaseActivity() {

    @Inject
    internal lateinit var dialog: DialogEventChannels

    /**
     * Parsed lazily from the intent extras, so it is first read inside onCreate.
     */
    private val navArgs by navArgs<WebActivityArgs>()

    private val loginViewModel: LoginActivityViewModel by viewModels()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<BaseBinding>(this, R.layout.activity_web)
        val host = supportFragmentManager.findFragmentById(
            R.id.fragment,
        ) as NavHostFragment

        val navController = host.navController

        val args = navArgs

        // The keys "url" and "canBack" must match the argument names the web graph declares, or
        // the start destination will not receive them.
        val fragmentArgs = Bundle().apply {
            putString("url", args.url)
            putBoolean("canBack", args.canBack)
        }

        // Set only after the host is inflated; the dialog observer below reuses this controller
        // for navigation.
        navController.setGraph(R.navigation.navigation_web, fragmentArgs)

        // Dialog requests are shown over the web page.
        loginViewModel.dialogViewModel.dialogRequestsView.observe(
            this,
            EventObserver { request ->
                loginViewModel.dialogViewModel.registerDialogRequest(request)
                DialogNavigator.showDialog(dialog, request, navController)
            },
        )

        // Browser requests open the URL outside the app.
        loginViewModel.sessionManager.openBrowserUrl.observe(
            this,
            EventObserver { url -> BrowserLauncher.openUrl(this, url) },
        )
    }
}
