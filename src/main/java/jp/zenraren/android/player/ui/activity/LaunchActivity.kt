/*
 * On creation, applies the stored theme mode as the app-wide night mode, then connects the view
 * model's dialog requests and browser URL events to this activity. The view model comes from the
 * activity's own store, so it is kept across configuration changes, and both observers are bound
 * to this activity's lifecycle.
 */
package jp.zenraren.android.player.ui.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelLazy
import javax.inject.Inject

import app.navigation.args.BaseActivity
import app.navigation.args.LaunchLambda
import app.preferences.ThemeMode
import app.ui.qrreader.BrowserLauncher

import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.ui.viewmodel.LaunchActivityViewModel

@StabilityInferred(parameters = 0)
class LaunchActivity : BaseActivity(R.layout.activity_launch) {

    @Inject
    lateinit var dialog: DialogEventChannels

    /**
     * Built by hand from the activity's store, factory and creation extras, and resolved only on
     * the first read of value.
     */
    private val viewModelLazy = ViewModelLazy(
        LaunchActivityViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModel = viewModelLazy.value
        val nightMode = viewModel.launchUseCase.deviceRepository.getStoredMode()
        // Applied process-wide, with each ThemeMode mapped to one AppCompat mode: DEFAULT follows
        // the system setting instead of forcing light or dark.
        AppCompatDelegate.setDefaultNightMode(
            when (nightMode) {
                ThemeMode.DEFAULT -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                ThemeMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                ThemeMode.DARK -> AppCompatDelegate.MODE_NIGHT_YES
            }
        )
        with(viewModel) {
            dialogViewModel.dialogRequestsView.observe(
                this@LaunchActivity, EventObserver(LaunchLambda(0, this, this@LaunchActivity))
            )
            // Each emitted URL goes to BrowserLauncher with this activity as context.
            sessionManager.openBrowserUrl.observe(this@LaunchActivity, EventObserver { BrowserLauncher.openUrl(this@LaunchActivity, it) })
        }
    }
}
