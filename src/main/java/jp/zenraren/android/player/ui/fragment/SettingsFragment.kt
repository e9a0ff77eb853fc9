/*
 * Builds the settings list in onViewCreated from one view model per row, each taken from a
 * ViewModelProvider under its own key, and hands the list to SettingsListAdapter on the
 * RecyclerView. Row and dialog events are observed through EventObserver on the view lifecycle.
 * The three launchers are fields because registerForActivityResult must be called before the
 * fragment is created. A denied storage request is handed to both the view model and
 * DialogNavigator.
 */
package jp.zenraren.android.player.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sortkey.StoragePermissions
import app.ui.adapter.SettingsListAdapter
import app.ui.callbacks.SettingsEventHandler
import app.ui.callbacks.DispatchLambda3
import app.preferences.AudioQuality
import app.preferences.SoundQuality
import jp.zenraren.android.player.ui.viewmodel.ItemViewModel
import jp.zenraren.android.player.ui.viewmodel.SettingsItem
import app.ui.callbacks.SettingsEventLambda
import app.ui.callbacks.SettingsHiltBase
import app.ui.nav.DialogNavigator
import app.viewmodel.ItemSettingsSingleLineViewModel
import app.viewmodel.SingleLineSettingsItem
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.ui.viewmodel.SettingsViewModel

/**
 * The settings tab: one row for each settings item type, in the order the type lists them; a tap
 * runs that row's action (SettingsEventHandler). Then the sound and video quality rows.
 */
class SettingsFragment : SettingsHiltBase(R.layout.fragment_settings) {

    /**
     * Used by the readPermissionLauncher callback to show the denied dialog.
     */
    @Inject
    lateinit var dialogManager: DialogEventChannels

    @Inject
    lateinit var itemSettingsSingleLineViewModelFactory: ItemSettingsSingleLineViewModel.Factory

    /**
     * Builds the two value-row view models, for sound and for video.
     */
    @Inject
    lateinit var itemViewModelFactory: ItemViewModel.ItemViewModelAssistedFactory

    val settingsViewModel: SettingsViewModel by viewModels()

    /**
     * Assigned in onViewCreated, so reading it before then throws.
     */
    lateinit var adapter: SettingsListAdapter

    /** The system equalizer panel; nothing comes back from it. */
    val equalizerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /** The folder the user picks stays readable to the app after a restart. */
    val folderPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.data?.let { tree ->
                requireContext().contentResolver.takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }

    /** A denial shows the storage denied dialog. */
    private val readPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.values.any { !it }) {
                // 603 is the same request code PakAlbumDetailFragment uses for its storage denied
                // dialog. Here the callback does nothing.
                val request = CallbackDialogRequest(603, {})
                // The request goes to the view model before DialogNavigator shows it, the same
                // order PakAlbumDetailFragment uses.
                settingsViewModel.showDialog(request)
                DialogNavigator.showDialog(dialogManager, request, findNavController())
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val items = ArrayList<ListItem>()
        // values() returns the constants in declaration order. A new constant adds a row with no
        // change here.
        for (type in SingleLineSettingsItem.SettingsItemType.values()) {
            // The type.name key gives each row its own instance. The default key depends only on
            // the class, so without it every row would share one view model.
            val viewModel = ViewModelProvider(
                this,
                ItemSettingsSingleLineViewModel.createView(requireContext(), itemSettingsSingleLineViewModelFactory, type),
            )[type.name, ItemSettingsSingleLineViewModel::class.java]
            // The view models outlive the view and are reused when it is recreated, but this
            // observer goes away with the view.
            viewModel.itemEventLive.observe(viewLifecycleOwner, EventObserver(SettingsEventHandler(this, this)))
            items.add(ListItem.SettingsSingleLineItem(viewModel))
        }
        // The sound and video quality rows show the stored quality; a tap opens its screen (DispatchLambda3).
        val settings = settingsViewModel.settingsUseCase.settingsRepository
        // Any stored level other than QUALITY_HIGH maps to SOUND_NORMAL.
        val sound = if (settings.getStoredQualityLevel().data == SoundQuality.QUALITY_HIGH) SettingsItem.SettingsItemType.SOUND_HIGH else SettingsItem.SettingsItemType.SOUND_NORMAL
        // The when has no else branch, so it must cover every AudioQuality value. For example,
        // QUALITY_LOW gives VIDEO_LOW.
        val video = when (settings.getStoredState().data) {
            AudioQuality.QUALITY_HIGH -> SettingsItem.SettingsItemType.VIDEO_HIGH
            AudioQuality.QUALITY_NORMAL -> SettingsItem.SettingsItemType.VIDEO_NORMAL
            AudioQuality.QUALITY_LOW -> SettingsItem.SettingsItemType.VIDEO_LOW
        }
        for (type in listOf(sound, video)) {
            // The key is the chosen type name. After the stored quality changes, a new instance is
            // built under the new key.
            val viewModel = ViewModelProvider(this, ItemViewModel.createFactory(requireContext(), itemViewModelFactory, type))[type.name, ItemViewModel::class.java]
            viewModel.itemEvents.observe(viewLifecycleOwner, EventObserver(DispatchLambda3(this, 3)))
            items.add(ListItem.SettingsValueItem(viewModel))
        }
        // Rebuilt with each new view, bound to that view's lifecycle owner.
        adapter = SettingsListAdapter(viewLifecycleOwner, items)
        view.requireViewById<RecyclerView>(R.id.recyclerview).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualified this picks the fragment's field. A plain adapter here would be the
            // RecyclerView's own property.
            adapter = this@SettingsFragment.adapter
        }
        settingsViewModel.dialogEventsView.observe(viewLifecycleOwner, EventObserver(SettingsEventLambda(0, settingsViewModel, this)))
    }

    /** Asks for the storage permissions that reading the library needs. */
    fun requestReadPermission() {
        // Requests requiredPermissions, not the all list the album detail screen checks. The
        // callback reacts only when some entry comes back denied.
        readPermissionLauncher.launch(StoragePermissions.requiredPermissions.toTypedArray())
    }

    companion object {
        /**
         * Gives Java callers a static method that only forwards to the instance method.
         */
        @JvmStatic
        fun requestReadPermission(fragment: SettingsFragment) = fragment.requestReadPermission()
    }
}
