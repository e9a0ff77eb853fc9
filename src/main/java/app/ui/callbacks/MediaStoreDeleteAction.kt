/*
 * Dispatches on the mode fixed at construction. Both target and p1 are untyped, so each branch
 * casts them to the types it needs. A mismatch throws ClassCastException.
 */
package app.ui.callbacks

import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.viewmodel.AllDownloadOrCancelAction
import jp.zenraren.android.player.model.MyPlaylist
import jp.zenraren.android.player.ui.fragment.DevelopSettingsFragment
import jp.zenraren.android.player.ui.fragment.MusicStoreAlbumDetailFragment
import jp.zenraren.android.player.ui.fragment.VideoPlayerFragment
import kotlinx.coroutines.launch

/**
 * mode に応じて、メディアの書き込み要求、一括ダウンロード、キャスト切断、プレイリスト画像の反映を行うアクション。
 */
internal class MediaStoreDeleteAction(private val target: Any, private val mode: Int) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (mode) {
            0 -> {
                val uriList = p1 as List<Uri>
                // Below Android 11 this branch does nothing, because createWriteRequest exists
                // only from API 30.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val fragment = target as DevelopSettingsFragment
                    val intent = MediaStore.createWriteRequest(fragment.requireActivity().contentResolver, uriList)
                    // Request code 11 is how the fragment's onActivityResult tells this write
                    // request's outcome apart from other results.
                    fragment.startIntentSenderForResult(intent.intentSender, 11, null, 0, 0, 0, null)
                }
            }
            1 -> {
                val t = (target as MusicStoreAlbumDetailFragment).albumDetailViewModel
                // Launching in viewModelScope ties the batch action to the view model's lifetime,
                // so it is cancelled when the view model is cleared.
                t.viewModelScope.launch { AllDownloadOrCancelAction(t).execute() }
            }
            2 -> {
                val fragment = target as VideoPlayerFragment
                // Casting is stopped only when a session is available, but the false event is
                // posted in either case.
                if (fragment.castPlayerViewModel.isCastSessionAvailable()) {
                    fragment.castPlayerViewModel.stopCasting(fragment.requireContext())
                }
                fragment.playerActivityViewModel.postEvent(false)
            }
            else -> {
                val result = target as MediatorLiveData<Any?>
                val picture = p1 as MyPlaylist
                // An empty imageUriList makes last() throw NoSuchElementException.
                val filePath = picture.imageUriList.last()
                // Assigning value directly requires the main thread.
                result.value = filePath
            }
        }
    }
}
