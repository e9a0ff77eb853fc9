/*
 * Handles a click on an item, choosing the work by kind and casting both target and item to match.
 * Kind 0 launches OnClickItemEffect for a pak product in the list view model's scope. Kind 1
 * forwards a DownloadState to the fragment's download-status view model. Every other kind builds
 * an inquiry URL from the account mail address, stored device id and app version, then opens it in
 * a browser. PakListContent creates it with kind 0 and passes it down to every row.
 */
package app.librarypak.ui

import android.content.pm.PackageManager
import android.net.Uri
import app.download.DownloadStatusViewModel
import app.ui.qrreader.BrowserLauncher
import jp.zenraren.android.player.feature.library_pak_list.LibraryPakListScreenViewModel
import jp.zenraren.android.player.feature.library_pak_list.OnClickItemEffect
import jp.zenraren.android.player.model.DownloadState
import jp.zenraren.android.player.model.LocalPakProduct
import jp.zenraren.android.player.ui.fragment.MusicStoreAlbumDetailFragment
import jp.zenraren.android.player.ui.fragment.RecochokuFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PakClickHandler(
    val target: Any,
    val kind: Int,
) : (Any) -> Unit {
    override fun invoke(item: Any) {
        when (kind) {
            0 -> {
                val product = item as LocalPakProduct
                val model = target as LibraryPakListScreenViewModel
                // The effect runs in viewModelScope, so invoke returns before it finishes, and it
                // is cancelled if the view model is cleared.
                model.viewModelScope.launch { OnClickItemEffect(model, product)() }
            }
            1 -> {
                val state = item as DownloadState
                val fragment = target as MusicStoreAlbumDetailFragment
                val viewModel: DownloadStatusViewModel = fragment.downloadStatusViewModel.value
                val context = fragment.requireContext()
                viewModel.updateState(context, state)
            }
            else -> {
                val fragment = target as RecochokuFragment
                val activity = fragment.activity
                // Nothing is opened while the fragment is detached and activity is null.
                if (activity != null) {
                    val viewModel = fragment.recochokuViewModel
                    val context = fragment.requireContext()
                    val loginMailAddress = viewModel.mailAddress
                    // If the package lookup throws NameNotFoundException, the error is logged and
                    // the version parameter is left empty, so the link still opens.
                    val versionName = try {
                        context.packageManager.getPackageInfo(context.packageName, 128).versionName ?: ""
                    } catch (e: PackageManager.NameNotFoundException) {
                        timber.log.Timber.e(e)
                        ""
                    }
                    val deviceId = viewModel.settingsUseCase.settingsRepository.getStoredDeviceId()
                    // Inquiry page URL carrying account, device and app version
                    val url = Uri.Builder().apply {
                        scheme("https")
                        authority("help.example")
                        appendQueryParameter("p1", loginMailAddress)
                        appendQueryParameter("p2", deviceId)
                        appendQueryParameter("p3", versionName)
                    }.build().toString()
                    BrowserLauncher.openUrl(activity, url)
                }
            }
        }
    }
}
