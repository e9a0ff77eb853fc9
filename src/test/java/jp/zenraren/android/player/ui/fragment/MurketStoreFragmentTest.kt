package jp.zenraren.android.player.ui.fragment

import android.view.View
import androidx.navigation.Navigation
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.download.CloudRightsVideoViewModel
import app.download.ItemCloudRightsImageViewModel
import app.download.ItemCloudRightsMusicViewModel
import app.download.RightsAlbumViewModel
import app.domain.localMusicRow
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.databinding.HeaderMurketContentsFilterBinding
import app.databinding.RightsMusicItemBinding
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.SalePlayerApplication
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.assertBelow
import jp.zenraren.android.player.ui.activity.bindingsUnder
import jp.zenraren.android.player.ui.activity.openDownloadRow
import jp.zenraren.android.player.ui.activity.runUntil
import org.junit.rules.RuleChain
import app.sortkey.StoragePermissions
import app.ui.callbacks.MurketStoreInjector
import app.viewmodel.StringInputViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.DbTestSupport.io
import jp.zenraren.android.player.model.ContentsFilter
import jp.zenraren.android.player.model.Event
import jp.zenraren.android.player.model.MurketRightsMusicImpl
import jp.zenraren.android.player.model.RightsAlbum
import jp.zenraren.android.player.model.RightsImage
import jp.zenraren.android.player.model.RightsMusic
import jp.zenraren.android.player.model.RightsVideo
import jp.zenraren.android.player.screens.HiltFragmentHost
import jp.zenraren.android.player.screens.HostedFragmentComponent
import jp.zenraren.android.player.screens.hiltViewModels
import jp.zenraren.android.player.screens.recordingNavHost
import jp.zenraren.android.player.ui.viewmodel.HeaderMurketContentsFilterViewModel
import jp.zenraren.android.player.ui.viewmodel.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Murket store screen: the refresh's sign-in checks and the not-downloaded filter (its list and downloads: DownloadStoresTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerScreensApplication::class)
class MurketStoreFragmentTest {
    private val partsMade = lazy { StoreScreenParts() }
    private val parts by partsMade
    private val rows = mutableListOf<ItemCloudRightsMusicViewModel>()
    private val composeRule = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(SettingsKeyRule()).around(composeHostRules(composeRule))
    private var online: OnlineApp? = null

    @After
    fun tearDown() {
        online?.close()
        if (partsMade.isInitialized()) parts.close()
    }

    private val component = object : HostedFragmentComponent, MurketStoreInjector, DefaultViewModelFactories.FragmentEntryPoint {
        override fun injectMurketStore(murketStoreFragment: MurketStoreFragment) = with(murketStoreFragment) {
            murketStoreViewModelAssistedFactory = object : app.viewmodel.MurketStoreViewModel.Factory {
                override fun create(dynamicLinksEnabled: Boolean) = parts.murketStoreViewModel(dynamicLinksEnabled)
            }
            toolbarRightButtonViewModelAssistedFactory = object : StringInputViewModel.StringInputViewModelFactory {
                override fun create(title: String) = StringInputViewModel(title)
            }
            itemCloudRightsMusicViewModelAssistedFactory = object : ItemCloudRightsMusicViewModel.ItemCloudRightsMusicViewModelFactory {
                override fun createViewModel(rightsMusic: RightsMusic) = parts.musicRow(rightsMusic).also { rows += it }
            }
            itemCloudRightsVideoViewModelAssistedFactory = object : CloudRightsVideoViewModel.AssistedFactory {
                override fun createViewModel(rightsVideo: RightsVideo): CloudRightsVideoViewModel = error("no video rights")
            }
            itemCloudRightsImageViewModelAssistedFactory = object : ItemCloudRightsImageViewModel.Factory {
                override fun createViewModel(rightsImage: RightsImage): ItemCloudRightsImageViewModel = error("no image rights")
            }
            itemCloudRightsAlbumViewModelAssistedFactory = object : RightsAlbumViewModel.AssistedFactory {
                override fun create(rightsAlbum: RightsAlbum): RightsAlbumViewModel = error("no album rights")
            }
            firebaseAnalyticsHelper = analytics.FirebaseEventLogger.getInstance(parts.app)
            appHelper = parts.network
            dialogManager = parts.dialogs
        }

        override fun getHiltInternalFactoryFactory() = hiltViewModels(
            PlayerViewModel::class.java to { parts.playerViewModel() },
            HeaderMurketContentsFilterViewModel::class.java to { HeaderMurketContentsFilterViewModel(parts.filterUseCase) },
        )
    }

    private fun signedInScreen(): MurketStoreFragment {
        assertTrue(runBlocking { parts.login.updateAuthStatus() } is jp.zenraren.android.player.model.Result.Success)
        return HiltFragmentHost.show(MurketStoreFragment(), android.os.Bundle(), component)
    }

    @Test
    @Config(application = SalePlayerApplication::class, qualifiers = "h2000dp")
    fun theDownloadTabsMurketRowListsEveryMurketRightNewestFirstUnderTheToolbarAndItsChips() {
        val main = OnlineApp().also { online = it }.open(MainActivity::class.java)
        val screen = openDownloadRow(main, composeRule, main.getString(R.string.betla_download_list_ing_title)) as MurketStoreFragment
        val view = screen.requireView()
        fun titles() = bindingsUnder<RightsMusicItemBinding>(view).map { it.titleView.text.toString() }
        runUntil { titles().size == 5 }

        assertEquals(listOf("Neon", "Steam", "Last Train", "Paper Moon", "Harbor"), titles())
        val chips = bindingsUnder<HeaderMurketContentsFilterBinding>(view).single()
        assertBelow(screen.binding.toolbarInclude.root, chips.root)
        assertBelow(chips.root, bindingsUnder<RightsMusicItemBinding>(view).first().root)
        assertEquals(listOf(R.string.filter_not_downloaded, R.string.filter_music, R.string.filter_video, R.string.filter_image, R.string.filter_album).map(main::getString),
            listOf(chips.firstChip, chips.secondChip, chips.thirdChip, chips.fourthChip, chips.fifthChip).map { it.text.toString() })
        // Each row's lines lie apart: title, artist, length.
        val row = bindingsUnder<RightsMusicItemBinding>(view).first()
        assertBelow(row.titleView, row.artistView)
        assertBelow(row.artistView, row.durationView)
    }

    @Test
    fun aPullAsksSignedOutUsersToSignInAndUnlinkedOnesToLinkMurket() {
        parts.api.server.data.signedIn = false
        val screen = HiltFragmentHost.show(MurketStoreFragment(), android.os.Bundle(), component)
        val asked = mutableListOf<Int>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { parts.dialogs.actionFlow.collect { asked += it.consume()!!.dialogType } }
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(screen.binding.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener

        pull.onRefresh()
        parts.idleUntil { asked.isNotEmpty() }
        parts.api.server.data.signedIn = true
        parts.api.server.data.murketLinked = false
        pull.onRefresh()
        parts.idleUntil { asked.size == 2 }

        assertEquals(listOf(101, 102), asked)
        scope.cancel()
    }

    @Test
    fun withTheNotDownloadedFilterOnAListAllOnTheDeviceShowsTheNoResultRow() {
        val rights = (runBlocking { parts.murketUseCase.getMurkets() } as jp.zenraren.android.player.model.Result.Success).data
        io {
            rights.forEachIndexed { i, right ->
                val track = right as MurketRightsMusicImpl
                parts.db.localMusicDao2().insert(localMusicRow(i + 1L, 20, "RMKT${track.trackId}", track.orderNumber))
            }
        }
        val model = signedInScreen().murketStoreViewModel
        parts.idleUntil { model.murketList.value?.size == 5 }

        parts.filters.setVideoList(arrayListOf(ContentsFilter.NOT_DOWNLOADED))
        parts.idleUntil { model.murketList.value?.isEmpty() == true }

        assertEquals(true, model.filteredSize.value)
        // The store still holds rights: the "nothing bought" header stays hidden.
        assertEquals(true, model.buttonActive.value)
    }
}
