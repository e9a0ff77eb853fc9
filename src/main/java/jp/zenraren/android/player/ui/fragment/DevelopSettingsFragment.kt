/*
 * Shows a developer settings screen: a RecyclerView of rows, each backed by its own view model,
 * with one extra row driven by the player view model. The screen also sends media deletion through
 * a runtime-permission flow. When storage permissions are held, a ShowDeleteMediaFileDialogJob
 * runs for the current pendingRequestCode. When they are not, a dialog request is registered with
 * the view model and shown through DialogNavigator. The two permission launchers lead either to
 * showPermissionDialog or straight to that job, and onActivityResult then deletes the music, video
 * or image list chosen by pendingRequestCode.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.lifecycle.Observer
import androidx.databinding.DataBindingUtil
import action.PermissionDialogAction
import app.ui.adapter.SettingsListAdapter
import app.ui.adapter.SingleItemAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import app.databinding.DevelopSettingsBinding
import app.list.ListItemDiffCallback
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.ui.viewmodel.DevelopSettingsViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.launch
import app.ui.nav.DialogNavigator
import app.sortkey.StoragePermissions
import app.ui.callbacks.DevelopDeleteImagesLambda
import app.ui.callbacks.DevelopDeleteVideosLambda
import app.ui.callbacks.DevelopSessionKeyHandler
import app.ui.callbacks.DevelopSessionKeyLambda
import app.ui.callbacks.DevelopSettingsEventHandler
import app.ui.callbacks.DevelopSettingsFragmentBase
import app.ui.callbacks.DevelopSettingsListHandler
import app.ui.callbacks.DevelopSettingsOrPlayerAction
import app.ui.callbacks.DevelopSettingsResetAction
import app.ui.callbacks.FixedDeviceIdListener
import app.ui.callbacks.MediaStoreDeleteAction
import app.viewmodel.AlbumDetailActions
import app.viewmodel.AssistedStringHolderViewModel
import app.viewmodel.SettingsItem
import app.viewmodel.ItemSettingsDoubleLineViewModel
import app.viewmodel.SettingsSwitchViewModel
import app.viewmodel.ShowDeleteMediaFileDialogJob
import app.viewmodel.ToggleSetting

/**
 * The layout id passed to the base constructor gives the view that onViewCreated later binds as
 * DevelopSettingsBinding.
 */
class DevelopSettingsFragment : DevelopSettingsFragmentBase(R.layout.develop_settings) {

    /**
     * The view model is built lazily on first access, which happens in onViewCreated, so getString
     * can resolve the title; toolbarViewModelAssistedFactory must already be assigned by then.
     */
    private val toolbarViewModel: AssistedStringHolderViewModel by viewModels {
        AssistedStringHolderViewModel.create(
            toolbarViewModelAssistedFactory,
            getString(R.string.setting_develop),
        )
    }

    /**
     * This must be assigned before checkPermissionOrShowDialog or showPermissionDialog reaches its
     * dialog branch, because reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var dialogManager: DialogEventChannels
    /**
     * It stays null until onViewCreated binds the view, which is why the recycler view is reached
     * through safe calls.
     */
    private var binding: DevelopSettingsBinding? = null

    /**
     * These factories are read when the toolbar and row view models are built during
     * onViewCreated, so they must be assigned before the view is created.
     */
    internal lateinit var toolbarViewModelAssistedFactory: AssistedStringHolderViewModel.AssistedFactory
    internal lateinit var itemSettingsSwitchViewModelFactory: SettingsSwitchViewModel.SettingsSwitchAssistedFactory
    internal lateinit var itemSettingsDoubleLineViewModelFactory: ItemSettingsDoubleLineViewModel.ItemSettingsFactory

    /**
     * Every hasPermissions check in this class tests this list. The launchers may request a
     * different set, such as StoragePermissions.mediaPermissions, so a request result and this
     * check can disagree.
     */
    val permissions: List<String> = StoragePermissions.storagePermissions

    /**
     * This object holds the single path that starts the delete flow once the permission question
     * is settled; every branch that proceeds calls it.
     */
    private val permissionResultHandler = object {
        fun proceed() {
            // The coroutine runs in the view model's scope, so it is tied to the view model rather
            // than to the view. pendingRequestCode is read inside the coroutine body, so it must
            // be set before proceed is called.
            developSettingsViewModel.viewModelScope.launch(
                
            ) { ShowDeleteMediaFileDialogJob(pendingRequestCode, developSettingsViewModel).run() }
        }
    }

    // 一つでも拒否された場合はダイアログを表示
    val storagePermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // The launcher is registered in a property initializer, so registration happens while
            // the fragment is constructed, as registerForActivityResult requires. Example:
            // {A=true, B=false} shows the dialog, while {A=true, B=true} or an empty map, as
            // returned for an empty request or a cancelled one, proceeds.
            when {
                it.isEmpty() -> {
                    permissionResultHandler.proceed()
                }

                // showPermissionDialog checks the permissions list again, so if everything in that
                // list is held, a denial of some other requested permission still ends in proceed.
                it.values.any { !it } -> {
                    showPermissionDialog()
                }

                else -> {
                    permissionResultHandler.proceed()
                }
            }
        }

    // READ_MEDIA_AUDIO を含む結果ならメディア権限を再要求
    val mediaPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) {
        // Without READ_MEDIA_AUDIO in the result, the decision rests on the storage permissions
        // actually held. With it, the media permissions are requested through
        // storagePermissionLauncher.
        if (!it.containsKey(android.Manifest.permission.READ_MEDIA_AUDIO)) {
            // requireContext throws IllegalStateException if the fragment has been detached by the
            // time the result arrives.
            if (StoragePermissions.hasPermissions(this.requireContext(), permissions)) {
                permissionResultHandler.proceed()
            } else {
                showPermissionDialog()
            }
            // Returning here keeps the media request below from running as well.
            return@registerForActivityResult
        }
        // A denial in this second request reaches showPermissionDialog through the callback of
        // storagePermissionLauncher.
        storagePermissionLauncher.launch(StoragePermissions.mediaPermissions.toTypedArray())
    }

    /**
     * Both view models are scoped to this fragment through viewModels, so they survive
     * configuration changes with it and are not shared with the activity or other fragments.
     */
    val developSettingsViewModel: DevelopSettingsViewModel by viewModels()
    private val playerViewModel: PlayerViewModel by viewModels()

    /**
     * This value selects the media type for ShowDeleteMediaFileDialogJob and for onActivityResult.
     * There, 801, 802 and 803 choose music, video and image, and the starting value 0 matches no
     * branch, so nothing is deleted.
     */
    var pendingRequestCode = 0

    companion object {
        /**
         * JvmStatic makes this callable from Java as a static method of the fragment class.
         */
        @JvmStatic
        fun checkPermissionOrShowDialog(
            fragment: DevelopSettingsFragment,
        ) {
            // Inside with, the companion can reach the fragment's private members such as
            // permissionResultHandler. The return exits checkPermissionOrShowDialog itself because
            // with is inline.
            with(fragment) {
                if (StoragePermissions.hasPermissions(requireContext(), permissions)) {
                    permissionResultHandler.proceed()
                    return
                }

                // The same request object is first handed to the view model and then shown through
                // DialogNavigator, so both refer to one request.
                val request = CallbackDialogRequest(602, PermissionDialogAction(this))
                developSettingsViewModel.requestDialog(request)
                DialogNavigator.showDialog(dialogManager, request, findNavController())
            }
        }
    }

    /**
     * Builds the thirteen rows in display order. Each view model is kept in this fragment's
     * ViewModelStore under its enum name, so a later call with the same key and class gets the
     * existing instance. Every entry is one of the two handled types, so the
     * IllegalArgumentException branch only matters if a new type is added.
     */
    private fun createSettingsItems(): ArrayList<ListItem> {
        val context = requireContext()
        return arrayOf<ViewModel>(
            ViewModelProvider(
                this,
                ItemSettingsDoubleLineViewModel.create(
                    context,
                    itemSettingsDoubleLineViewModelFactory,
                    SettingsItem.SettingsItemType.DELETE_ALL_MUSIC,
                ),
            )
                .get(
                    SettingsItem.SettingsItemType.DELETE_ALL_MUSIC.toString(),
                    ItemSettingsDoubleLineViewModel::class.java,
                ),
            ViewModelProvider(
                this,
                ItemSettingsDoubleLineViewModel.create(
                    context,
                    itemSettingsDoubleLineViewModelFactory,
                    SettingsItem.SettingsItemType.DELETE_ALL_VIDEO,
                ),
            )
                .get(
                    SettingsItem.SettingsItemType.DELETE_ALL_VIDEO.toString(),
                    ItemSettingsDoubleLineViewModel::class.java,
                ),
            ViewModelProvider(
                this,
                ItemSettingsDoubleLineViewModel.create(
                    context,
                    itemSettingsDoubleLineViewModelFactory,
                    SettingsItem.SettingsItemType.DELETE_ALL_IMAGE,
                ),
            )
                .get(
                    SettingsItem.SettingsItemType.DELETE_ALL_IMAGE.toString(),
                    ItemSettingsDoubleLineViewModel::class.java,
                ),
            ViewModelProvider(
                this,
                SettingsSwitchViewModel.createFactory(
                    context,
                    itemSettingsSwitchViewModelFactory,
                    ToggleSetting.SettingKey.CALENDAR,
                ),
            )
                .get(
                    ToggleSetting.SettingKey.CALENDAR.toString(),
                    SettingsSwitchViewModel::class.java,
                ),
            ViewModelProvider(
                this,
                ItemSettingsDoubleLineViewModel.create(
                    context,
                    itemSettingsDoubleLineViewModelFactory,
                    SettingsItem.SettingsItemType.CALENDAR,
                ),
            )
                .get(
                    SettingsItem.SettingsItemType.CALENDAR.toString(),
                    ItemSettingsDoubleLineViewModel::class.java,
                ),
            ViewModelProvider(
                this,
                SettingsSwitchViewModel.createFactory(
                    context,
                    itemSettingsSwitchViewModelFactory,
                    ToggleSetting.SettingKey.ENABLE_FIXED_DEVICE_ID,
                ),
            )
                .get(
                    ToggleSetting.SettingKey.ENABLE_FIXED_DEVICE_ID.toString(),
                    SettingsSwitchViewModel::class.java,
                ),
            ViewModelProvider(
                this,
                ItemSettingsDoubleLineViewModel.create(
                    context,
                    itemSettingsDoubleLineViewModelFactory,
                    SettingsItem.SettingsItemType.FIXED_DEVICE_ID,
                ),
            )
                .get(
                    SettingsItem.SettingsItemType.FIXED_DEVICE_ID.toString(),
                    ItemSettingsDoubleLineViewModel::class.java,
                ),
            ViewModelProvider(
                this,
                ItemSettingsDoubleLineViewModel.create(
                    context,
                    itemSettingsDoubleLineViewModelFactory,
                    SettingsItem.SettingsItemType.VERSION_HASH,
                ),
            )
                .get(
                    SettingsItem.SettingsItemType.VERSION_HASH.toString(),
                    ItemSettingsDoubleLineViewModel::class.java,
                ),
            ViewModelProvider(
                this,
                ItemSettingsDoubleLineViewModel.create(
                    context,
                    itemSettingsDoubleLineViewModelFactory,
                    SettingsItem.SettingsItemType.ENVIRONMENT,
                ),
            )
                .get(
                    SettingsItem.SettingsItemType.ENVIRONMENT.toString(),
                    ItemSettingsDoubleLineViewModel::class.java,
                ),
            ViewModelProvider(
                this,
                ItemSettingsDoubleLineViewModel.create(
                    context,
                    itemSettingsDoubleLineViewModelFactory,
                    SettingsItem.SettingsItemType.SHOW_CRID_SESSION_KEY,
                ),
            )
                .get(
                    SettingsItem.SettingsItemType.SHOW_CRID_SESSION_KEY.toString(),
                    ItemSettingsDoubleLineViewModel::class.java,
                ),
            ViewModelProvider(
                this,
                ItemSettingsDoubleLineViewModel.create(
                    context,
                    itemSettingsDoubleLineViewModelFactory,
                    SettingsItem.SettingsItemType.SHOW_AUID_SESSION_KEY,
                ),
            )
                .get(
                    SettingsItem.SettingsItemType.SHOW_AUID_SESSION_KEY.toString(),
                    ItemSettingsDoubleLineViewModel::class.java,
                ),
            ViewModelProvider(
                this,
                ItemSettingsDoubleLineViewModel.create(
                    context,
                    itemSettingsDoubleLineViewModelFactory,
                    SettingsItem.SettingsItemType.MURKET_STORE_LIST,
                ),
            )
                .get(
                    SettingsItem.SettingsItemType.MURKET_STORE_LIST.toString(),
                    ItemSettingsDoubleLineViewModel::class.java,
                ),
            ViewModelProvider(
                this,
                ItemSettingsDoubleLineViewModel.create(
                    context,
                    itemSettingsDoubleLineViewModelFactory,
                    SettingsItem.SettingsItemType.PLAYER_DEBUG_INFO,
                ),
            )
                .get(
                    SettingsItem.SettingsItemType.PLAYER_DEBUG_INFO.toString(),
                    ItemSettingsDoubleLineViewModel::class.java,
                ),
        )
            .map { model ->
                when (model) {
                    is SettingsSwitchViewModel -> ListItem.SettingsSwitchItem(model)

                    is ItemSettingsDoubleLineViewModel -> {
                        // Row selections go to DevelopSettingsEventHandler for as long as the view
                        // lives. This observe call runs again each time createSettingsItems runs,
                        // including on the time picker result.
                        model.selectedItemEventData.observe(
                            viewLifecycleOwner,
                            EventObserver(DevelopSettingsEventHandler(this)),
                        )
                        // The cast throws ClassCastException if the view model does not implement
                        // AlbumDetailActions.
                        ListItem.SettingsDoubleLineItem(model as AlbumDetailActions)
                    }

                    else -> throw IllegalArgumentException("Unknown ViewModel")
                }
            }
            .toCollection(ArrayList())
    }

    // 設定実行時パーミッション
    private fun showPermissionDialog() {
        val context = requireContext()
        // The check is repeated because the launcher result may not cover the whole permissions
        // list. If all of them are held, deletion proceeds and no dialog is shown.
        if (StoragePermissions.hasPermissions(context, permissions)) {
            permissionResultHandler.proceed()
            return
        }
        // When a permission is missing, a request carrying DevelopSettingsResetAction is
        // registered and shown, in the same order as in checkPermissionOrShowDialog.
        CallbackDialogRequest(
            603,
            DevelopSettingsResetAction(this),
        ).run {
            developSettingsViewModel.requestDialog(this)
            DialogNavigator.showDialog(dialogManager, this, findNavController())
        }
    }

    /**
     * Only request code 11 with RESULT_OK triggers deletion. Any other result code for 11 is
     * dropped without calling super, while other request codes go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            11 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // 保留中のリクエストコードに応じて音楽・動画・画像の一覧を渡す
                        when (pendingRequestCode) {
                            801 -> {
                                // A null LiveData value becomes an empty list, so
                                // deleteMediasDetail always receives a list.
                                developSettingsViewModel.deleteMediasDetail(
                                    developSettingsViewModel.musicList.value ?: emptyList(),
                                )
                            }

                            802 -> {
                                developSettingsViewModel.deleteMediasDetail(
                                    developSettingsViewModel.videoList.value ?: emptyList(),
                                )
                            }

                            803 -> {
                                developSettingsViewModel.deleteMediasDetail(
                                    developSettingsViewModel.imageList.value ?: emptyList(),
                                )
                            }
                        }
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws NullPointerException if the view was not inflated from a data-binding
        // layout. The toolbar binding gets the view lifecycle owner so that its LiveData
        // expressions update.
        binding = DataBindingUtil.bind<DevelopSettingsBinding>(view)!!.apply {
            toolbarBinding.setViewModel(toolbarViewModel)
            toolbarBinding.lifecycleOwner = viewLifecycleOwner
        }
        // createSettingsItems registers observers on viewLifecycleOwner, which only exists from
        // onCreateView on, so the rows are built here rather than in onCreate.
        val dataAdapter = SettingsListAdapter(
            lifecycleOwner = viewLifecycleOwner,
            items = createSettingsItems(),
        )
        // The settings rows come first, followed by the single row from SingleItemAdapter, which
        // is fed by playerViewModel.
        ConcatAdapter(
            dataAdapter,
            SingleItemAdapter(viewLifecycleOwner, playerViewModel),
        )
            .run { binding?.recyclerView?.adapter = this }

        // All observers here use viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again when the view is recreated.
        developSettingsViewModel.musicList.observe(
            viewLifecycleOwner,
            Observer(DevelopSettingsListHandler(this@DevelopSettingsFragment)),
        )
        developSettingsViewModel.videoList.observe(
            viewLifecycleOwner,
            Observer(DevelopDeleteVideosLambda(this@DevelopSettingsFragment)),
        )
        developSettingsViewModel.imageList.observe(
            viewLifecycleOwner,
            Observer(DevelopDeleteImagesLambda(this@DevelopSettingsFragment)),
        )
        // Delete results and file URI lists are observed through EventObserver, in the same way as
        // row selections, and each handler receives this fragment and 0.
        developSettingsViewModel.deleteResult.observe(viewLifecycleOwner, EventObserver(DevelopSettingsOrPlayerAction(this, 0)))
        developSettingsViewModel.fileUris.observe(viewLifecycleOwner, EventObserver(MediaStoreDeleteAction(this, 0)))
        // The title, subtitle and optional result views are observed with handler objects
        // directly, with no EventObserver wrapper.
        developSettingsViewModel.titleView.observe(
            viewLifecycleOwner,
            DevelopSessionKeyLambda(this@DevelopSettingsFragment),
        )
        developSettingsViewModel.subtitleView.observe(
            viewLifecycleOwner,
            DevelopSessionKeyHandler(this@DevelopSettingsFragment),
        )
        developSettingsViewModel.optionalResultView.observe(
            viewLifecycleOwner,
            FixedDeviceIdListener(this),
        )
        // When a result arrives under this key, the rows are rebuilt. Because the view models come
        // from the same store keys, the new list holds the existing instances, and the diff is
        // computed against the adapter's current items.
        setFragmentResultListener("time_picker_dialog") { key, bundle ->
            val newItems = createSettingsItems()
            DiffUtil.calculateDiff(ListItemDiffCallback(dataAdapter.items, newItems)).apply {
                dispatchUpdatesTo(dataAdapter)
                // The adapter's own list is cleared and refilled in place, so the adapter keeps
                // the same list object instead of being handed a new one.
                dataAdapter.items.clear()
                dataAdapter.items.addAll(newItems)
            }
        }
    }
}
