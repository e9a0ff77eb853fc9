/*
 * Turns a tap on a settings row into that row's action, chosen by the item's type. Actions include
 * navigating to a screen or dialog, starting a view model coroutine, opening a system settings
 * page or audio panel, or opening a web page. fragment drives navigation and view models, while
 * hostFragment supplies the activity for every browser launch. Screen views are logged before the
 * equalizer and QR reader branches run.
 */
package app.ui.callbacks

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.ui.qrreader.BrowserLauncher
import app.viewmodel.CountLoadableJacketCoroutine
import app.viewmodel.SingleLineSettingsItem
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import app.preferences.BuildChannel
import app.ui.nav.DialogNavigator
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.DialogRequestImpl
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.fragment.SettingsFragment
import kotlinx.coroutines.launch
import service.config.UrlBuilder

internal class SettingsEventHandler(private val fragment: SettingsFragment, private val hostFragment: SettingsFragment) : Function1<SingleLineSettingsItem, Unit> {
    override fun invoke(p1: SingleLineSettingsItem) {
        // when tests the item types top to bottom and runs only the first branch that matches.
        // Types with no branch fall to the empty else.
        when(p1) {
            is SingleLineSettingsItem.ToggleableItem -> {
                fragment.findNavController().navigate(R.id.action_settings)
            }
            is SingleLineSettingsItem.StaticInfoItem -> {
                val viewModel = fragment.settingsViewModel
                // Running in viewModelScope ties the count coroutine to the view model's lifetime,
                // not to the fragment's view.
                viewModel.viewModelScope.launch { CountLoadableJacketCoroutine(viewModel).run() }
            }
            is SingleLineSettingsItem.ToggleableSupportItem -> {
                ScreenViewTracker.Companion.logScreenView(
                    FirebaseEventLogger.getInstance(fragment.requireContext()),
                    "equalizer"
                )
                val deviceName = Build.MODEL
                val activity = fragment.requireActivity()
                // With a host activity other than MainActivity, the safe cast gives null, and that
                // null session id is what goes into the AUDIO_SESSION extra.
                val mainActivity = activity as? MainActivity
                val sessionId = mainActivity?.audioSessionId
                // This action and both extras follow the platform audio effect control panel
                // contract. Content type 0 is AudioEffect.CONTENT_TYPE_MUSIC.
                val intent = Intent("android.media.action.DISPLAY_AUDIO_EFFECT_CONTROL_PANEL")
                intent.putExtra("android.media.extra.AUDIO_SESSION", sessionId)
                intent.putExtra("android.media.extra.CONTENT_TYPE", 0)
                // Models matching "SO" use the in-app equalizer dialog instead of the system panel
                if (deviceName.startsWith("SO", false) || deviceName.contains("SO", false)) {
                    fragment.findNavController().navigate(R.id.navDialogEqualizerFragment)
                } else {
                    // When no activity can take the panel intent, launch throws and the in-app
                    // equalizer dialog opens in its place.
                    try {
                        fragment.equalizerLauncher.launch(intent)
                    } catch (e: Exception) {
                        fragment.findNavController().navigate(R.id.navDialogEqualizerFragment)
                    }
                }
            }
            is SingleLineSettingsItem.ToggleablePrivacyItem -> {
                fragment.findNavController().navigate(R.id.navDialogSerialKeyFragment)
            }
            is SingleLineSettingsItem.StaticLicenseItem -> {
                ScreenViewTracker.Companion.logScreenView(
                    FirebaseEventLogger.getInstance(fragment.requireContext()),
                    "qr_code_reader"
                )
                fragment.findNavController().navigate(R.id.action_qrcodeFragment)
            }
            is SingleLineSettingsItem.ToggleableAccountItem -> {
                fragment.findNavController().navigate(R.id.navDialogAccountQRLoginFragment)
            }
            is SingleLineSettingsItem.ToggleableTermsItem -> {
                // A failure to open sound settings is only logged; the user sees nothing.
                try {
                    val intent = Intent()
                    intent.action = Settings.ACTION_SOUND_SETTINGS
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    timber.log.Timber.e(e)
                }
            }
            is SingleLineSettingsItem.ToggleableItemWithLink -> {
                // Unlike the sound settings branch, a failure here also raises dialog request 706.
                // It goes both through the settings view model and through DialogNavigator, using
                // the fragment's dialog manager and nav controller.
                try {
                    val intent = Intent()
                    intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    timber.log.Timber.e(e)
                    val dialogRequest = DialogRequestImpl(706)
                    fragment.settingsViewModel.showDialog(dialogRequest)
                    val dialogManager = fragment.dialogManager
                    val navController = fragment.findNavController()
                    DialogNavigator.showDialog(dialogManager, dialogRequest, navController)
                }
            }
            is SingleLineSettingsItem.StaticPrivacyItem -> {
                // The browser branches need hostFragment's activity. When the fragment is not
                // attached, activity is null and nothing opens.
                hostFragment.activity?.let {
                    BrowserLauncher.openUrl(
                        it,
                        "https://service.example/appterms_privacy"
                    )
                }
            }
            is SingleLineSettingsItem.StaticHelpItem -> {
                hostFragment.activity?.let {
                    val model = fragment.settingsViewModel.settingsUseCase
                    val appEnv = model.environment
                    val version = model.settingsRepository.getFrontEnvironment()
                    // A production environment always uses the production host. Otherwise the
                    // stored front environment decides: STAGE gives the staging host, PRODUCT
                    // gives production, and every other channel gives the dev web host.
                    val host = if (appEnv.isProduct()) {
                        UrlBuilder.ZenraRenHost
                    }else {
                        when(version) {
                            BuildChannel.STAGE -> {
                                UrlBuilder.StgZenraRenHost
                            }
                            BuildChannel.PRODUCT -> {
                                UrlBuilder.ZenraRenHost
                            }
                            BuildChannel.DEVELOP_API_1 -> {
                                UrlBuilder.DevWebHost
                            }
                            BuildChannel.DEVELOP -> {
                                UrlBuilder.DevWebHost
                            }
                            else -> {
                                UrlBuilder.DevWebHost
                            }
                        }
                    }
                    val url = host.buildUrl("app_privacy")
                    BrowserLauncher.openUrl(it, url)
                }
            }
            is SingleLineSettingsItem.ClubRuleWebItem -> {
                // The item carries its own url, so no host is looked up.
                hostFragment.activity?.let { BrowserLauncher.openUrl(it, p1.url) }
            }
            is SingleLineSettingsItem.LoginNameItem -> {
                val activity = hostFragment.activity
                if (activity != null) {
                    val manager = p1.settingsUseCase.settingsRepository
                    // The number the support page knows the user by is the device id the app
                    // registered; an empty one still sends p2.
                    val murketNumber = manager.getStoredDeviceId()
                    val userName = p1.loginName
                    val context = p1.context
                    // Starts as an empty string, so p3 stays empty if the package lookup throws
                    // NameNotFoundException.
                    var appVersion: String? = ""
                    try {
                        appVersion = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA).versionName
                    } catch (e: PackageManager.NameNotFoundException) {
                        timber.log.Timber.e(e)
                    }
                    // versionName itself can be null, so it is reduced to an empty string here.
                    appVersion = appVersion ?: ""
                    // appendQueryParameter encodes each value, so a login name "A B" is sent as
                    // p1=A%20B and stays a single parameter.
                    val builder = Uri.Builder()
                    builder.scheme("https")
                    builder.authority("help.service.example")
                    builder.appendQueryParameter("p1", userName)
                    builder.appendQueryParameter("p2", murketNumber)
                    builder.appendQueryParameter("p3", appVersion)
                    val url = builder.build().toString()
                    BrowserLauncher.openUrl(activity, url)
                }
            }
            is SingleLineSettingsItem.StaticLinkItem -> {
                fragment
                    .findNavController()
                    .navigate(R.id.action_web_browser)
            }
            is SingleLineSettingsItem.StaticTutorialItem -> {
                fragment
                    .findNavController()
                    .navigate(R.id.action_tutorial)
            }
            is SingleLineSettingsItem.StaticItem -> {
                // when takes the first matching branch. If any earlier Static item type were a
                // subtype of StaticItem, moving this branch higher would make it take those taps.
                fragment
                    .findNavController()
                    .navigate(R.id.action_licensenotice)
            }
            else -> {}
        }
    }
}
