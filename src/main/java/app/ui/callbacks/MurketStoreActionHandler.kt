/*
 * Handles a store-screen callback chosen by mode. Mode 0 opens a help page in the browser. Its URL
 * carries the fragment's tab title, the stored device ID and the app's version name as query
 * parameters. Any other mode is a semantics block: it tags the receiver with target as its test
 * tag and exposes test tags as resource IDs. target and value must match the mode, or the casts
 * throw.
 */
package app.ui.callbacks

import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.ui.qrreader.BrowserLauncher
import jp.zenraren.android.player.ui.fragment.MurketStoreFragment

/**
 * mode に応じて動作を分岐し、1クラスで複数の機能をカバーする。
 */
class MurketStoreActionHandler(
    private val target: Any,
    private val mode: Int,
) : Function1<Any?, Unit> {
    /**
     * The opt-in is needed for testTagsAsResourceId.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val fragment = target as MurketStoreFragment
                // Returns quietly if the fragment is not attached, before requireContext could
                // throw.
                val activity = fragment.activity ?: return
                val viewModel = fragment.murketStoreViewModel
                val context = fragment.requireContext()
                // If the package lookup fails or has no version name, an empty string is sent
                // instead.
                val appVersionName = try {
                    context.packageManager.getPackageInfo(context.packageName, 128).versionName ?: ""
                } catch (e: PackageManager.NameNotFoundException) {
                    timber.log.Timber.e(e)
                    ""
                }
                val deviceId = viewModel.settingsUseCase.settingsRepository.getStoredDeviceId()
                val uri = Uri.Builder()
                    .scheme("https")
                    .authority("help.service.example")
                    .appendQueryParameter("p1", fragment.tabTitle)
                    .appendQueryParameter("p2", deviceId)
                    .appendQueryParameter("p3", appVersionName)
                    .build()
                BrowserLauncher.openUrl(activity, uri.toString())
            }

            else -> {
                val receiver = value as SemanticsPropertyReceiver
                receiver.testTagsAsResourceId = true
                receiver.testTag = target as String
            }
        }
    }
}
