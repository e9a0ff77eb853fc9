/*
 * Shows a pak album's detail screen in Compose. It builds its view model from the navigation
 * arguments, which include a URL-encoded JSON product. Storage permission checks lead to one of
 * two callback dialogs. Each dialog request is registered with albumViewModel before
 * DialogNavigator shows it. NFC reader mode is on only while the fragment is resumed. Each time
 * the view is created, the fragment starts four event collectors and a screen view tracker.
 */
package jp.zenraren.android.player.ui.fragment

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import dagger.hilt.android.AndroidEntryPoint
import app.domain.PakImageUseCase
import app.ui.callbacks.AlbumDetailEventsObserver
import app.ui.callbacks.AlbumDetailEventsSubscriber
import app.ui.callbacks.PakAlbumDetailEventsCollector
import app.ui.callbacks.EmptyAction
import app.ui.callbacks.PakAlbumEventsSubscriber
import app.ui.callbacks.HiltPakAlbumDetailFragment
import app.ui.callbacks.PakAlbumDetailFragmentArgs
import java.net.URLDecoder
import javax.inject.Inject
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.model.PakProduct
import jp.zenraren.android.player.model.RightsPakProduct
import jp.zenraren.android.player.ui.viewmodel.MainActivityForPlayerViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import app.ui.nav.DialogNavigator
import player.pak.album.PakAlbumDetail
import pakalbumdetail.AlbumDetailViewModelFactory
import pakalbumdetail.PakAlbumDetailViewModel
import pakalbumdetail.CheckPermissionAndShowDialogCallback
import pakstartguide.PermissionActionLambda
import app.sortkey.StoragePermissions
import app.player.ui.ErrorDialogScreen
import app.player.ui.ErrorDialogScreenViewModel
import app.player.ui.ErrorDialogViewModelFactory
import app.player.ui.ZenraRenTheme

@AndroidEntryPoint
class PakAlbumDetailFragment : HiltPakAlbumDetailFragment() {

    /**
     * Read only by albumViewModel's factory producer, so albumViewModel must not be first accessed
     * before injection has filled this field.
     */
    @Inject
    lateinit var pakAlbumDetailViewModelAssistedFactory: PakAlbumDetailViewModel.PakAlbumDetailViewModelFactory

    @Inject
    lateinit var helper: PakImageUseCase

    /**
     * One fragment-scoped instance is shared between ErrorDialogScreen in the composition and
     * PakAlbumEventsSubscriber in onViewCreated, so both work on the same dialog state.
     */
    val downloadViewModel: ErrorDialogScreenViewModel by viewModels(
        factoryProducer = { ErrorDialogViewModelFactory() },
    )
    /**
     * Building this view model is what first reads pakProduct. Any product that is not a
     * RightsPakProduct falls back to RightsPakProduct.EMPTY.
     */
    val albumViewModel: PakAlbumDetailViewModel by viewModels(
        factoryProducer = {
            val pakId = args.pakId.toString()
            val albumId = args.albumId.toString()
            val manageType = args.manageType
            val productType = args.productType
            val product = pakProduct as? RightsPakProduct ?: RightsPakProduct.EMPTY
            AlbumDetailViewModelFactory(
                pakAlbumDetailViewModelAssistedFactory,
                pakId,
                albumId,
                manageType,
                productType,
                product,
            )
        },
    )

    @Inject
    lateinit var dialogManager: DialogEventChannels

    /**
     * Activity-scoped, so the same instance is shared with the activity's other fragments.
     */
    val mainActivityViewModel: MainActivityForPlayerViewModel by activityViewModels()
    /**
     * The owner is this fragment, so showMiniPlayer and requestAppReview use this fragment's own
     * instance and not an activity-scoped one.
     */
    private val playerViewModel: PlayerViewModel by viewModels(ownerProducer = { this })

    private val args: PakAlbumDetailFragmentArgs by navArgs()
    /**
     * Decoded once, on first read. A malformed argument throws here, at whichever access comes
     * first, such as albumViewModel's creation.
     */
    private val pakProduct: PakProduct by lazy {
        // URLDecoder turns %XX sequences and '+' back into characters before the JSON is parsed.
        // For example, "%7B%22a%22%3A1%7D" becomes {"a":1}.
        PakAlbumDetail.json.decodeFromString<PakProduct>(
            URLDecoder.decode(args.pakProduct, "UTF-8"),
        )
    }
    /**
     * Registered in a property initializer, so it happens at construction, before the fragment is
     * created, as registerForActivityResult requires.
     */
    val appReviewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // A null result intent or a missing extra gives false, so the review is requested only
            // when the extra is explicitly true.
            if (data?.getBooleanExtra("key_app_review", false) == true
            ) {
                playerViewModel.requestAppReview(requireActivity())
            }
        }
    }

    /**
     * The same set is checked everywhere a grant is tested in this fragment.
     */
    val permissions = StoragePermissions.all

    /**
     * Does nothing when every permission in the set is already granted.
     */
    fun checkPermissionAndShowDialog() {
        if (!StoragePermissions.isGranted(requireContext(), permissions)) {
            PermissionActionLambda(this, 1).let {
                // Request code 602 ties this confirm dialog to its callback. The denied dialog
                // uses 603.
                val dialogRequest = CallbackDialogRequest(
                    DIALOG_REQUEST_CODE_READ_STORAGE_PERMISSION_CONFIRM,
                    it,
                )
                // The view model gets the request before navigation shows the dialog.
                albumViewModel.showDialog(dialogRequest)
                DialogNavigator.showDialog(dialogManager, dialogRequest, findNavController())
            }
        }
    }

    /**
     * Any single denial shows the denied dialog. An empty result map, as from a cancelled request,
     * shows nothing.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { perms ->
        if (perms.isNotEmpty() && perms.values.any { !it }) {
            showPermissionDeniedDialog()
        }
    }

    // Requests the audio permissions through permissionLauncher when the result reports READ_MEDIA_AUDIO
    val audioPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { perms ->
        if (perms.containsKey(Manifest.permission.READ_MEDIA_AUDIO)) {
            // The audio set is requested again through permissionLauncher, so its denial check
            // decides whether the denied dialog appears.
            permissionLauncher.launch(StoragePermissions.audio.toTypedArray())
        } else {
            if (!StoragePermissions.isGranted(requireContext(), permissions)) {
                showPermissionDeniedDialog()
            }
        }
    }

    /**
     * Returns early when granted, so callers can call it without checking first.
     */
    fun showPermissionDeniedDialog() {
        if (StoragePermissions.isGranted(requireContext(), permissions)) {
            return
        }

        CheckPermissionAndShowDialogCallback(this).let {
            val dialogRequest = CallbackDialogRequest(
                DIALOG_REQUEST_CODE_READ_STORAGE_PERMISSION_DENIED_CONFIRM,
                it,
                EmptyAction,
            )
            albumViewModel.showDialog(dialogRequest)
            DialogNavigator.showDialog(dialogManager, dialogRequest, findNavController())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // DisposeOnViewTreeLifecycleDestroyed disposes the composition with the fragment's view
        // lifecycle, not with the window detaching. The composition therefore survives detach but
        // not view destruction on the back stack.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                // Null until the LiveData first emits.
                val showMiniPlayer = playerViewModel.showMiniPlayer.observeAsState()
                ZenraRenTheme(false) {
                    // PakAlbumDetailContent returns a callable, which the trailing () invokes
                    // inside the theme.
                    PakAlbumDetailContent(
                        fragment = this@PakAlbumDetailFragment,
                        state = showMiniPlayer,
                    )()
                }
                // Declared after the themed content and outside ZenraRenTheme.
                ErrorDialogScreen(downloadViewModel)
            }
        }
    }

    /**
     * Reader mode is turned off before super.onPause. A null nfcAdapter skips the call.
     */
    override fun onPause() {
        val viewModel = albumViewModel
        val activity = requireActivity()
        viewModel.rightsManager.nfcAdapter?.disableReaderMode(activity)
        super.onPause()
    }

    /**
     * Called after super.onResume and paired with onPause, so reader mode is on only while the
     * fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        albumViewModel.rightsManager.enableReaderMode(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewModel = albumViewModel
        // Each subscription suspends while the view lives, so every one gets its own coroutine.
        // These jobs are cancelled with the view and restarted when the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            PakAlbumDetailEventsCollector(this@PakAlbumDetailFragment, viewModel).subscribe()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            AlbumDetailEventsObserver(viewModel, this@PakAlbumDetailFragment).observe()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            AlbumDetailEventsSubscriber(viewModel, this@PakAlbumDetailFragment).subscribe()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            PakAlbumEventsSubscriber(this@PakAlbumDetailFragment, downloadViewModel).subscribe()
        }

        // Given the view's lifecycle, so it follows this view rather than the fragment. The
        // instance is not kept in a field.
        ScreenViewTracker(
            FirebaseEventLogger.getInstance(requireContext()),
            "download_pak_album_detail",
            viewLifecycleOwner.lifecycle,
        )
    }

    /**
     * These two codes tell the permission-confirm dialog (602) from the permission-denied dialog
     * (603).
     */
    companion object {
        const val DIALOG_REQUEST_CODE_READ_STORAGE_PERMISSION_CONFIRM = 602
        const val DIALOG_REQUEST_CODE_READ_STORAGE_PERMISSION_DENIED_CONFIRM = 603
    }
}
