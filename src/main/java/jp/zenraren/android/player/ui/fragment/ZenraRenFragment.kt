/*
 * Builds a scrolling screen of albums for a code passed in the navigation arguments, stacking nine
 * adapters into one ConcatAdapter whose sections LiveData from the album-list view model switches
 * on or off. onCreateView registers that code-keyed view model with the view lifecycle, which also
 * creates it. onViewCreated then binds the layout, ties each LiveData to one adapter's item count
 * or contents, and sends one-shot events to navigation. Login state picks between a login button
 * and a migration-status request, and, only when a code argument exists, which auth request is
 * launched.
 */
package jp.zenraren.android.player.ui.fragment

import androidx.databinding.DataBindingUtil
import app.ui.adapter.ButtonListAdapter
import app.ui.adapter.CloudRightsAdapter
import app.ui.adapter.HeaderAdapter
import app.ui.adapter.HeaderContentsFilterAdapter
import app.ui.adapter.HeaderCountAdapter
import app.ui.adapter.HeaderZenraRenDownloadableFilterAdapter
import app.ui.adapter.QrReaderAdapter
import app.ui.adapter.SingleItemAdapter
import app.ui.adapter.StoreSkeletonAdapter
import app.download.RightsAlbumViewModel
import analytics.FirebaseEventLogger
import analytics.ScreenViewTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import android.net.Uri
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import java.net.URLEncoder
import jp.zenraren.android.player.model.RightsAlbum
import jp.zenraren.android.player.model.ZenraRenRightsAlbumImpl
import kotlinx.serialization.json.Json
import androidx.recyclerview.widget.ConcatAdapter
import app.di3.autoCleared
import jp.zenraren.android.player.R
import jp.zenraren.android.player.databinding.FragmentZenrarenBinding
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.model.ListItem
import jp.zenraren.android.player.model.albumKey
import jp.zenraren.android.player.ui.viewmodel.HeaderZenraRenContentsFilterViewModel
import jp.zenraren.android.player.ui.viewmodel.MainActivityViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.launch
import app.ui.callbacks.DispatchLambda2
import app.ui.callbacks.FragmentActionHandler
import app.ui.callbacks.FragmentActionHandler2
import app.ui.callbacks.ZenraRenBackClickListener
import app.ui.callbacks.ZenraRenNavigator
import app.ui.callbacks.ZenraRenFragmentArgs
import app.ui.callbacks.ZenraRenFragmentBase
import app.viewmodel.AppViewModelFactory
import app.viewmodel.AssistedKeyViewModelFactory
import app.viewmodel.AlbumListViewModel
import app.viewmodel.TextCopyViewModel
import app.viewmodel.getAnkerAuth
import app.viewmodel.getMigrationStatus
import app.viewmodel.getZenraRenAuth
import app.viewmodel.SearchWordHolderViewModel
import app.viewmodel.SearchWordViewModel
import app.viewmodel.StringInputViewModel
import app.viewmodel.ToolbarRightButtonViewModel

/**
 * Screen fragment whose layout resource goes to the base class. Its state lives in view models
 * scoped to this fragment, except MainActivityViewModel, which is shared with the activity.
 */
class ZenraRenFragment : ZenraRenFragmentBase(R.layout.fragment_zenraren) {
    /**
     * Assigned in onViewCreated from the bound view and read back there as template, so it must be
     * set before the RecyclerView gets its adapter.
     */
    var binding: FragmentZenrarenBinding by autoCleared()

    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()

    var title : String = ""

    /**
     * Used once per album in the filteredAlbums observer; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemCloudRightsAlbumViewModelAssitedFactory: RightsAlbumViewModel.AssistedFactory

    lateinit var zenraRenViewModelAssistedFactory: AlbumListViewModel.Factory

    /**
     * Keyed by navArgs.zenrarenCode, so the factory reads the navigation arguments on first
     * access, which is the addObserver call in onCreateView.
     */
    val zenraRenViewModel: AlbumListViewModel
                by viewModels {
                                AssistedKeyViewModelFactory(
                                    zenraRenViewModelAssistedFactory,
                                    navArgs.zenrarenCode
                                )
                               }

    lateinit var toolbarRightButtonViewModelAssistedFactory: StringInputViewModel.StringInputViewModelFactory

    /**
     * Created lazily on first read; its factory calls getString, so the first read must happen
     * while the fragment is attached.
     */
    private val toolbarRightButtonViewModel: ToolbarRightButtonViewModel
                by viewModels {
                    ToolbarRightButtonViewModel.create(toolbarRightButtonViewModelAssistedFactory, getString(2131951889))
                }

    // Header Filter
    private val headerFilterViewModel: HeaderZenraRenContentsFilterViewModel by viewModels()

    /**
     * A plain object built with the fragment, not obtained through viewModels, so each fragment
     * instance gets a new one; it feeds the downloadable header adapter and its debounced events
     * open the filter sheet.
     */
    private val tabState = SearchWordViewModel("")

    private val playerViewModel: PlayerViewModel by viewModels()

    private val navArgs: ZenraRenFragmentArgs by navArgs()

    /**
     * Lazy, so navArgs is read only in the login observer; true for any non-null code, including
     * an empty one.
     */
    private val hasArgument by lazy { navArgs.zenrarenCode != null }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Observes the view lifecycle rather than the fragment lifecycle, so the view model is
        // registered again each time the view is recreated.
        viewLifecycleOwner.lifecycle.addObserver(zenraRenViewModel)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ScreenViewTracker(
            FirebaseEventLogger.getInstance(requireContext()),
            "download_zenraren",
            viewLifecycleOwner.lifecycle
        )

        // The !! throws if the view was not inflated from a data-binding layout.
        val binding: FragmentZenrarenBinding = DataBindingUtil.bind<FragmentZenrarenBinding>(view)!!
        binding.apply {
            val fragment = this@ZenraRenFragment
            setModel(zenraRenViewModel)
            lifecycleOwner = viewLifecycleOwner

            emptyBinding.viewModel = toolbarRightButtonViewModel
            emptyBinding.lifecycleOwner = viewLifecycleOwner
            emptyBinding.toolbar.setNavigationOnClickListener(ZenraRenBackClickListener(fragment))

            fragment.binding = binding

            zenraRenViewModel.messageEvent.observe(viewLifecycleOwner, EventObserver(FragmentActionHandler2(this@ZenraRenFragment, 1)))

            // A refresh event leaves the screen by triggering back navigation.
            zenraRenViewModel.refreshEvent.observe(viewLifecycleOwner, EventObserver {
                fragment.requireActivity().onBackPressed()
            })

            tabState.debouncedEvents.observe(viewLifecycleOwner, EventObserver { article ->
                goToDetail(article)
            })
        }

        val template = this.binding
        val albumAdapter =
            ButtonListAdapter(viewLifecycleOwner)
        // ViewModelProvider keyed by class returns the stored instance once one exists, so the
        // factory and its string are used only on the first creation for this fragment.
        val qrCodeScanViewModel =
            ViewModelProvider(this, AppViewModelFactory(getString(2131952188))).get(
                TextCopyViewModel::class.java
            )
        qrCodeScanViewModel.copyEvents.observe(viewLifecycleOwner, EventObserver(ZenraRenNavigator(this)))
        val zenraRenToolbarQrReaderAdapter = QrReaderAdapter(qrCodeScanViewModel)
        val headerContentsFilterAdapter = HeaderContentsFilterAdapter(headerFilterViewModel,viewLifecycleOwner)
        val headerZenraRenDownloadableAdapter = HeaderZenraRenDownloadableFilterAdapter(tabState,viewLifecycleOwner)

        val cloudRightsAlbumAdapter = CloudRightsAdapter(viewLifecycleOwner)
        val zenraRenAlbumAdapter = SingleItemAdapter(viewLifecycleOwner, playerViewModel)

        val loginMessageAdapter = HeaderAdapter(viewLifecycleOwner,getString(2131952149),2131231293)
        val headerCountAdapter = HeaderCountAdapter(viewLifecycleOwner,getString(2131952152),0)

        val skeletonAdapter = StoreSkeletonAdapter(viewLifecycleOwner, "ZenraRenFragment")

        // Adapter order is display order: the two filter headers, the QR row, the placeholders,
        // the album rows, the login message, the count header, the login button list, and then the
        // single-item adapter.
        val adapter = ConcatAdapter(
            headerContentsFilterAdapter,
            headerZenraRenDownloadableAdapter,
            zenraRenToolbarQrReaderAdapter,
            skeletonAdapter,
            cloudRightsAlbumAdapter,
            loginMessageAdapter,
            headerCountAdapter,
            albumAdapter,
            zenraRenAlbumAdapter,
        )

        template.recyclerView.adapter = adapter


        // Busy shows nine placeholder rows, otherwise zero; each change, either way, scrolls back
        // to the top.
        zenraRenViewModel.isBusy.observe(viewLifecycleOwner) { isShowSkeletonLayout ->
            val count = if (isShowSkeletonLayout) 9 else 0
            skeletonAdapter.updateItemCount(count)

            template.recyclerView.scrollToPosition(0)
        }

        // Both filter headers keep their count in a plain field, so notifyDataSetChanged is needed
        // after each set; they show one row only when albums exist, and the QR adapter is told the
        // list is empty otherwise.
        zenraRenViewModel.hasAlbums.observe(viewLifecycleOwner) { hasAlbums ->
            zenraRenToolbarQrReaderAdapter.tracksEmpty.value = !hasAlbums
            headerContentsFilterAdapter.count = if (hasAlbums) 1 else 0
            headerContentsFilterAdapter.notifyDataSetChanged()

            headerZenraRenDownloadableAdapter.count = if (hasAlbums) 1 else 0
            headerZenraRenDownloadableAdapter.notifyDataSetChanged()
        }

        zenraRenViewModel.showEmpty.observe(viewLifecycleOwner) { isNotExistContents ->
            headerCountAdapter.updateItemCount(if(isNotExistContents) 1 else 0)
        }

        zenraRenViewModel.ready.observe(viewLifecycleOwner) { isExistContents->
            loginMessageAdapter.updateItemCount(if(!isExistContents) 1 else 0)
        }


        // A local flag captured by the observer, reset for each new view. It stops repeated true
        // emissions in one view from stacking several searchQueryLive observers.
        var mailAddressObserved = false
        zenraRenViewModel.refreshEnabledLive.observe(viewLifecycleOwner) { isLogin : Boolean ->
            if (isLogin) {
                // Logged in, the login-button list is emptied before the migration status is
                // requested.
                albumAdapter.updateItems(listOf())
                zenraRenViewModel.viewModelScope.launch{ zenraRenViewModel.getMigrationStatus() }

                if (!mailAddressObserved) {
                    mailAddressObserved = true
                    zenraRenViewModel.searchQueryLive.observe(viewLifecycleOwner, MailAddressUpdater(this))
                }
            } else {
                // Logged out, the same holder instance comes back on later false emissions; its
                // events and a single login button item go to the button list.
                val keyword =
                    ViewModelProvider(this, AppViewModelFactory(getString(2131951865))).get(
                        SearchWordHolderViewModel::class.java
                    )
                keyword.eventsLive.observe(viewLifecycleOwner, EventObserver(DispatchLambda2(this@ZenraRenFragment, 2)))
                albumAdapter.updateItems(listOf(ListItem.LoginButtonItem(keyword, getString(2131951868), 2131231293)))
            }
            //playpassコードが引数で渡された場合のみ
            if(hasArgument)
            { //ログイン済みの場合
                if(isLogin)
                {
                    // A null or empty cached code sends no request; for example, "" is skipped.
                    zenraRenViewModel.cachedZenraRenCode?.let {
                        if(it != ""){
                            zenraRenViewModel.viewModelScope.launch{ zenraRenViewModel.getZenraRenAuth(it)}
                        }

                    }
                }
                else //ログインが済んでいない場合
                {
                    // The flag on the view model is cleared before the launch, so getAnkerAuth
                    // runs once per view model, even across view recreation while the view model
                    // lives.
                    if (zenraRenViewModel.initialized) {
                        zenraRenViewModel.initialized = false
                        zenraRenViewModel.viewModelScope.launch{ zenraRenViewModel.getAnkerAuth() }
                    }
                }
            }
        }


        // Each album gets its own RightsAlbumViewModel stored under the album key plus "_" plus
        // its index; for example, a key printing A1 at index 0 is stored as "A1_0".
        zenraRenViewModel.filteredAlbums.observe(viewLifecycleOwner) { contentsList ->
            val items = contentsList.mapIndexed { index, contents ->
                val factory = RightsAlbumViewModel.create(itemCloudRightsAlbumViewModelAssitedFactory, contents)
                // If a view model already exists for that key and position, the provider returns
                // it and ignores the factory built from the new contents.
                val viewModel = ViewModelProvider(this, factory)[albumKey(contents).toString() + "_" + index, RightsAlbumViewModel::class.java]

                viewModel.eventRightsAlbumLive.observe(viewLifecycleOwner, EventObserver {
                    onRightsAlbumAction(it)
                })

                ListItem.CloudRightsAlbumItem(viewModel)

            }

            // Replaces the album rows wholesale with the freshly mapped list on every emission.
            cloudRightsAlbumAdapter.updateItems(items)
        }

        // Clicks on the toolbar's right button go to a handler built with this fragment.
        toolbarRightButtonViewModel.clickEvent.observe(
            viewLifecycleOwner,
            EventObserver(FragmentActionHandler(this@ZenraRenFragment, 2))
        )
    }

    /** Opens the downloadable filter sheet (the header row's debounced tap). */
    private fun goToDetail(article: String) {
        // Navigates by destination id and passes no arguments.
        findNavController().navigate(R.id.downloadableFilterBottomSheetDialogFragment)
    }

    /**
     * Opens the album's detail, the album travelling as URL-encoded JSON in one path segment as the
     * other stores' album details take theirs; albums of other stores are skipped.
     */
    private fun onRightsAlbumAction(rightsAlbum: RightsAlbum) {
        val album = rightsAlbum as? ZenraRenRightsAlbumImpl ?: return
        // Encodes the album with the generated serializer of ZenraRenRightsAlbumImpl, form-encodes
        // it with UTF-8, and appends it as the last segment under the fixed download path.
        findNavController().navigate(
            Uri.parse("zenraren://download/zenraren/album")
                .buildUpon()
                .appendPath(URLEncoder.encode(Json.encodeToString(ZenraRenRightsAlbumImpl.serializer(), album), "UTF-8"))
                .build()
        )
    }
}
