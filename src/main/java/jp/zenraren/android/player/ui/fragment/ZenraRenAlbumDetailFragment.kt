package jp.zenraren.android.player.ui.fragment

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.download.DownloadStatusViewModel
import app.download.DownloadViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.sortkey.StoragePermissions
import app.ui.callbacks.AlbumDetailObserver
import app.ui.callbacks.ZenraRenAlbumDetailFragmentBase
import app.ui.nav.DialogNavigator
import kotlinx.serialization.json.Json
import java.net.URLDecoder
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.ZenraRenAlbumDetailViewModel

/**
 * The detail of one album bought in the ZenraRen store. The album comes in the "rightsAlbum"
 * argument, URL-encoded JSON of [ZenraRenRightsAlbumImpl], as the other stores' album details take
 * theirs.
 */
class ZenraRenAlbumDetailFragment : ZenraRenAlbumDetailFragmentBase(R.layout.compose_list) {

    @Inject
    lateinit var dialogManager: DialogEventChannels

    @Inject
    lateinit var zenraRenAlbumDetailViewModelFactory: ZenraRenAlbumDetailViewModel.Factory

    private val rightsAlbum by lazy {
        URLDecoder.decode(requireArguments().getString("rightsAlbum"), "UTF-8").let {
            Json.decodeFromString(ZenraRenRightsAlbumImpl.serializer(), it)
        }
    }

    val albumDetailViewModel: ZenraRenAlbumDetailViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                zenraRenAlbumDetailViewModelFactory.create(rightsAlbum) as T
        }
    }

    val mainActivityViewModel: MainActivityForPlayerViewModel by activityViewModels()
    private val playerViewModel: PlayerViewModel by activityViewModels()

    /** The storage permissions this screen needs before downloading. */
    val requiredPermissions: List<String> = StoragePermissions.requiredPermissions

    val requestPermissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.values.any { !it }) {
                showStoragePermissionDialog()
            }
        }

    /** From API 34 only READ_MEDIA_AUDIO is asked for, through this launcher. */
    val mediaPermissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results[android.Manifest.permission.READ_MEDIA_AUDIO] != true &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            ) {
                showStoragePermissionDialog()
            }
        }

    /** A review is asked for when the player closes with OK and the review extra set. */
    val reviewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK &&
                result.data?.getBooleanExtra("key_app_review", false) == true
            ) playerViewModel.requestAppReview(requireActivity())
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model loads the album when the view's lifecycle is created.
        viewLifecycleOwner.lifecycle.addObserver(albumDetailViewModel)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /** Without the storage permissions, the dialog explaining them asks for them. */
    fun showStoragePermissionDialog() {
        if (!StoragePermissions.hasPermissions(requireContext(), requiredPermissions)) {
            val request = CallbackDialogRequest(602, AlbumDetailObserver(this))
            albumDetailViewModel.showDialog(request)
            DialogNavigator.showDialog(dialogManager, request, findNavController())
        }
    }

    /** The whole-album download line's view model, as the other stores' album details hold it. */
    internal val albumDownloadViewModelLazy: Lazy<DownloadStatusViewModel> = viewModels {
        DownloadViewModelFactory(getString(R.string.download_album_all_download))
    }
}
