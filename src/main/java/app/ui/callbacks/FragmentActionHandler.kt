/*
 * Runs one of several fragment actions, chosen by the kind fixed at construction, when invoked as
 * a callback. Kinds 0 to 3 act on the target fragment: dismissing a dialog, asking for storage
 * permission, opening a help page in the browser, or cancelling library sync work. Any other kind
 * treats the argument as a Compose semantics receiver and the target as its test tag.
 */
package app.ui.callbacks

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.work.WorkManager
import app.ui.qrreader.BrowserLauncher
import jp.zenraren.android.player.ui.fragment.AddMyPlaylistItemFragment
import jp.zenraren.android.player.ui.fragment.MurketAlbumDetailFragment
import jp.zenraren.android.player.ui.fragment.ZenraRenFragment
import jp.zenraren.android.player.ui.fragment.SettingsFragment
import logging.Logger

/**
 * Function handler that runs the action selected by [kind] on [target].
 */
@OptIn(ExperimentalComposeUiApi::class)
class FragmentActionHandler(
    private val target: Any?,  // AddMyPlaylistItemFragment | MurketAlbumDetailFragment | ZenraRenFragment | SettingsFragment | String (test tag)
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        // The target's runtime type must match the kind; a mismatch throws a cast exception
        // instead of being ignored.
        when (kind) {
            0 -> {
                // dismissDialog
                (target as AddMyPlaylistItemFragment).dismissDialog()
            }
            1 -> {
                // showStoragePermissionDialog
                MurketAlbumDetailFragment.showStoragePermissionDialog((target as MurketAlbumDetailFragment))
            }
            2 -> {
                // launchUrl - open the help page
                val f = target as ZenraRenFragment
                val activity = f.activity
                // A fragment not attached to an activity has none, so the page is simply not
                // opened.
                if (activity != null) {
                    val url = openInWebViewUrl(f, f.requireContext())
                    BrowserLauncher.openUrl(activity, url)
                }
            }
            3 -> {
                // cancelUniqueWork
                val f = target as SettingsFragment
                // Cancels only work enqueued under this unique name; nothing happens if none is
                // queued.
                WorkManager.getInstance(f.requireContext()).cancelUniqueWork("sync_library")
            }
            else -> {
                // testTagsAsResourceId & testTag setup
                val receiver = arg as SemanticsPropertyReceiver
                // Exposes test tags as resource ids so UI tests outside Compose can find the node
                // by this tag.
                receiver.testTagsAsResourceId = true
                receiver.testTag = target as String
            }
        }
    }

    /**
     * Builds the help page URL from the fragment's title, the stored device id and the app version
     * name, each as a query parameter.
     */
    private fun openInWebViewUrl(f: ZenraRenFragment, context: Context): String {
        val viewModel = f.zenraRenViewModel
        val loginMailAddress = f.title
        val pm: PackageManager = context.packageManager
        val appVersion = try {
            // Missing package info or a null version name both yield an empty version string.
            pm.getPackageInfo(context.packageName, 128).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.e(e)
            ""
        }
        val deviceId = viewModel.settingsProvider.settingsRepository.getStoredDeviceId()
        val queryParameter = (deviceId ?: "").toString()
        return Uri.Builder()
            .scheme("https")
            .authority("support.example")
            .appendQueryParameter("p1", loginMailAddress)
            .appendQueryParameter("p2", queryParameter)
            .appendQueryParameter("p3", appVersion)
            .build().toString()
    }
}
