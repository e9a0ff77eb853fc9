/*
 * Shows a pager of PAK photos and lets the user save the current one to shared storage.
 * onViewCreated turns the navigation arguments into page items and a starting index in the view
 * model, and onCreateView draws the Compose screen from the view model's flows. A save arrives as
 * a LaunchSavePicker event. handlePhotoViewerEvent first secures storage permissions through
 * permissionLauncher, and launchCreateDocument then opens the system create-document picker. The
 * picker result drives saveDocument, which copies the source bytes and reports the outcome through
 * viewModel.finishSaving, while fields carry the source URI and any permission-blocked event
 * between these callbacks.
 */
package jp.zenraren.android.player.ui.fragment

import app.ui.nav.DialogNavigator
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import callbacks.DialogNegativeCallback
import app.ui.callbacks.PhotoViewerActionHandler
import app.ui.callbacks.PakPhotoViewerEventCoroutine
import app.ui.callbacks.PakPhotoViewerFragmentArgs
import app.ui.callbacks.PhotoViewerFragmentBase
import app.player.ui.ErrorDialogScreen
import app.player.ui.ErrorDialogScreenViewModel
import app.player.ui.ErrorDialogViewModelFactory
import java.io.IOException
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.feature.pak_photo_viewer.PakPhotoViewerScreenViewModel
import jp.zenraren.android.player.feature.pak_photo_viewer.PakPhotoViewerScreenViewModel.PakPhotoViewerEvent
import jp.zenraren.android.player.model.LocalPakImageImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.reco.model.ContentType
import app.reco.model.RecoImage
import app.sortkey.StoragePermissions
import jp.zenraren.android.player.feature.pak_photo_viewer.PhotoViewerScreen
import app.repository.PreferenceStorage

/**
 * PAK内の写真ビューワー画面
 */
class PakPhotoViewerFragment : PhotoViewerFragmentBase() {

    /**
     * Read for the picker's starting location and written after each successful save; being
     * lateinit, it must be assigned before either happens.
     */
    lateinit var settingsRepository: PreferenceStorage

    /**
     * Handed to DialogNavigator when the permission-denied dialog is shown.
     */
    lateinit var dialogManager: DialogEventChannels

    val navArgs: PakPhotoViewerFragmentArgs by navArgs()

    val viewModel: PakPhotoViewerScreenViewModel by viewModels()

    /**
     * Backs the ErrorDialogScreen drawn with the pager and is passed to the event coroutine
     * started in onViewCreated.
     */
    val lazyViewModel: ErrorDialogScreenViewModel by viewModels(
        factoryProducer = { ErrorDialogViewModelFactory() },
    )

    /**
     * Set in launchCreateDocument and read once by the picker callback, which then clears it.
     */
    private var pendingSaveSourceUri: String? = null

    /**
     * Activity-result launchers must be registered during initialization, so this one is created
     * as a field initializer.
     */
    private val saveDocumentLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data?.data != null) {
            val outputUri = requireNotNull(result.data?.data) { "Expected URI from picker" }
            // The source is copied into a local before the coroutine starts, because the last line
            // of this callback clears the field before saveDocument runs.
            val sourceUri = pendingSaveSourceUri
            val resultFlags = result.data!!.flags
            if (sourceUri != null) {
                viewLifecycleOwner.lifecycleScope.launch {
                    saveDocument(outputUri, resultFlags, sourceUri)
                }
            } else {
                // A picked destination with no remembered source ends the save as failed, with an
                // error message.
                viewModel.finishSaving(getString(2131951820), false)
            }
        } else {
            // A cancelled picker, or one that returns no URI, ends the save with no message.
            viewModel.finishSaving(null, false)
        }
        pendingSaveSourceUri = null
    }

    val requiredPermissions: List<String> = StoragePermissions.requiredPermissions
    var pendingPermissionAction: PakPhotoViewerEvent.LaunchSavePicker? = null

    val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        if (results.isNotEmpty() && results.values.contains(false)) {
            // A denial shows the callback dialog only while the permissions are still missing, and
            // in either case the parked save is not launched.
            if (!StoragePermissions.hasPermissions(requireContext(), requiredPermissions)) {
                val request = CallbackDialogRequest(
                    603,
                    PhotoViewerActionHandler(this@PakPhotoViewerFragment, 0),
                    DialogNegativeCallback(this@PakPhotoViewerFragment),
                )
                viewModel.showDialog(request)
                DialogNavigator.showDialog(dialogManager, request, findNavController())
            }
            return@registerForActivityResult
        }

        // When nothing was denied, including an empty result map, the parked event is consumed
        // once and the picker opens.
        pendingPermissionAction?.let { permissionAction ->
            pendingPermissionAction = null
            launchCreateDocument(permissionAction)
        }
    }

    private fun handlePhotoViewerEvent(event: PakPhotoViewerEvent) {
        when (event) {
            is PakPhotoViewerEvent.LaunchSavePicker -> {
                // Without the permissions, the event is parked in pendingPermissionAction and
                // resumed from permissionLauncher's callback; events other than LaunchSavePicker
                // are ignored.
                if (!StoragePermissions.hasPermissions(requireContext(), requiredPermissions)) {
                    pendingPermissionAction = event
                    permissionLauncher.launch(requiredPermissions.toTypedArray())
                    return
                }
                launchCreateDocument(event)
            }
            else -> {}
        }
    }

    fun launchCreateDocument(event: PakPhotoViewerEvent.LaunchSavePicker) {
        // コールバック用に保存（選択成功後に saveDocument が起動される）
        pendingSaveSourceUri = event.sourceContentUri

        // The picker starts at the stored URI string when it is non-empty, and otherwise at the
        // primary external images collection.
        val storedToken = settingsRepository.getStoredSubtitle()
        var initialUri: Uri? = if (storedToken.isNotEmpty()) Uri.parse(storedToken) else null

        if (initialUri == null) {
            initialUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        }

        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            type = event.mimeType
            putExtra(Intent.EXTRA_TITLE, event.fileName)
            if (initialUri != null) {
                putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri)
            }
            // These are the intent's grant flags; saveDocument masks and persists the flags that
            // come back with the picker result.
            addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION,
            )
        }
        saveDocumentLauncher.launch(intent)
    }

    private suspend fun saveDocument(outputUri: Uri, flags: Int, sourceUri: String) {
        val resolver = requireContext().contentResolver
        // 出力先へのアクセス権を保持し、元画像をコピーする
        val saved = withContext(Dispatchers.IO) {
            try {
                // Only the read and write bits are passed, since takePersistableUriPermission
                // accepts just those modes.
                resolver.takePersistableUriPermission(
                    outputUri,
                    flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION),
                )
            } catch (e: SecurityException) {
                // 権限を保持できなくても保存は続行
            }
            try {
                // A null input or output stream gives false, so a missing stream is reported as a
                // failed save rather than throwing.
                // A PAK photo's source is the bare path of its file in app storage: it is read as a file.
                resolver.openInputStream(Uri.parse(sourceUri).takeIf { it.scheme != null } ?: Uri.fromFile(java.io.File(sourceUri)))?.use { input ->
                    resolver.openOutputStream(outputUri)?.use { output ->
                        input.copyTo(output)
                        // True is produced only when both streams open and the copy finishes; an
                        // IOException while opening or copying yields false below.
                        true
                    }
                } ?: false
            } catch (e: IOException) {
                false
            }
        }
        if (saved) {
            // Only a successful copy stores the destination's parent and reports success with no
            // message.
            persistTreeUri(outputUri)
            viewModel.finishSaving(null, true)
        } else {
            viewModel.finishSaving(getString(2131951820), false)
        }
    }

    /**
     * Derives a tree URI from the saved document: an id "abc/def.jpg" has '/' at index 3, giving
     * tree id "abc" and buildTreeDocumentUri(authority, "abc"). An id with no '/', or one that
     * starts with it, stores nothing, and any exception is swallowed so that a finished save is
     * not turned into a failure.
     */
    fun persistTreeUri(uri: Uri) {
        try {
            val docId = DocumentsContract.getDocumentId(uri)
            val colonIndex = docId.indexOf('/')
            if (colonIndex > 0) {
                val treeDocId = docId.substring(0, colonIndex)
                uri.authority?.let { authority ->
                    val treeUri = DocumentsContract.buildTreeDocumentUri(authority, treeDocId)
                    settingsRepository.setStoredToken(treeUri.toString())
                }
            }
        } catch (e: Exception) {
            // ツリーURI変換に失敗しても保存自体は続行
        }
    }

    /**
     * Matches by contentUri. indexOfFirst returns -1 when the image is absent, which coerceIn maps
     * to 0, and an empty list gives the range 0..0, so the result is always a valid page or 0.
     */
    private fun indexOfImage(
        images: List<LocalPakImageImpl>,
        image: LocalPakImageImpl,
    ): Int {
        val index = images.indexOfFirst { it.contentUri == image.contentUri }
        return index.coerceIn(0, maxOf(0, images.size - 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        // selectedImage must be a LocalPakImageImpl or this cast throws; onViewCreated repeats the
        // same filtering and lookup.
        val images = navArgs.images.filterIsInstance<LocalPakImageImpl>()
        val initialPage = indexOfImage(images, navArgs.selectedImage as LocalPakImageImpl)

        composeView.apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so a recreated
            // view gets a fresh composition.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                // collectAsState recomposes the screen whenever the page items, the counted pages
                // or the UI state change.
                val pageItems by viewModel.pageItemsFlow.collectAsState()
                val playCountedPages by viewModel.playCountedFlow.collectAsState()
                val pageState by viewModel.uiStateFlow.collectAsState()

                // onPageChanged writes the index straight into uiState rather than through a
                // view-model method.
                PhotoViewerScreen(
                    pageItems = pageItems,
                    playCountedPages = playCountedPages,
                    initialPage = initialPage,
                    initialCurrentPageIndex = pageState.currentPageIndex,
                    isSaving = pageState.isSaving,
                    showSaveSuccessAnimation = pageState.showSaveSuccessAnimation,
                    onSaveSuccessAnimationConsumed = {
                        viewModel.consumeShowSaveSuccessAnimation()
                    },
                    modifier = null,
                    onBack = { composeView.findNavController().popBackStack() },
                    onPageChanged = { currentPage ->
                        viewModel.uiState.value = viewModel.uiState.value.copy(currentPageIndex = currentPage)
                    },
                    onSave = viewModel::onSaveClick,
                )
                // Shares the same compose root as the pager and is driven by lazyViewModel.
                ErrorDialogScreen(lazyViewModel)
            }
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs screen views under SCREEN_NAME, bound to the view lifecycle.
        ScreenViewTracker(FirebaseEventLogger.getInstance(requireContext()), SCREEN_NAME, viewLifecycleOwner.lifecycle)

        val images = navArgs.images.filterIsInstance<LocalPakImageImpl>()
        val initialPage = indexOfImage(images, navArgs.selectedImage as LocalPakImageImpl)

        // 画像一覧をページ項目に変換し、表示ページを初期化
        viewModel.images = images
        // Cleared before the page items are replaced for the new image list.
        viewModel.imageCache.clear()
        viewModel.pageItems.value = images.map { image ->
            var source = image.contentUri
            // A blank contentUri falls back to thumbnailUri, so every page gets a parseable source.
            if (source.isBlank()) {
                source = image.thumbnailUri
            }
            // Each image becomes an Image-typed RecoImage that keeps its title.
            RecoImage(Uri.parse(source), image.title, ContentType.Image)
        }
        // initialPage is already in range, so this coerceIn only repeats the bound that
        // indexOfImage applies.
        viewModel.uiState.value = viewModel.uiState.value.copy(
            currentPageIndex = initialPage.coerceIn(0, maxOf(0, images.size - 1)),
        )
        // Runs in viewModelScope, so it is not cancelled when this view is destroyed.
        viewModel.viewModelScope.launch {
            viewModel.validateInitialPage(initialPage)
        }

        val errorDialogViewModel = lazyViewModel
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs with the error dialog view model for the view's lifetime and is cancelled with
            // the view.
            PakPhotoViewerEventCoroutine(this@PakPhotoViewerFragment, errorDialogViewModel, this@PakPhotoViewerFragment)()
        }

        // Eventsを購読
        viewLifecycleOwner.lifecycleScope.launch {
            // Events are collected only while the view exists, so permission requests and picker
            // launches start from a live view.
            viewModel.events.collect { event -> handlePhotoViewerEvent(event) }
        }
    }

    companion object {
        private const val SCREEN_NAME = "pak_photo_viewer"
    }
}
