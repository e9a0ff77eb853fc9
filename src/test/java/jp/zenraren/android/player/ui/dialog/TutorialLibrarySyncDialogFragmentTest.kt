package jp.zenraren.android.player.ui.dialog

import android.app.Application
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.database.migrations.AlbumQuery
import app.database.migrations.ArtistQuery
import app.database.migrations.ImageScanner
import app.database.migrations.MediaStoreVideoReader
import app.database.migrations.MusicReplicator
import jp.zenraren.android.player.model.AppEnvironment
import app.domain.LibrarySync
import app.domain.PlayerSettingsProvider
import app.player.ui.composeHostRules
import app.preferences.AppPreferences
import app.repository.PreferenceStorage
import app.sortkey.SettingsKeyRule
import app.sortkey.StoragePermissions
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.screens.HiltFragmentHost
import jp.zenraren.android.player.screens.HiltFragmentHostApp
import jp.zenraren.android.player.screens.HostedFragmentComponent
import jp.zenraren.android.player.screens.hiltViewModels
import jp.zenraren.android.player.ui.viewmodel.TutorialLibrarySyncDialogViewModel
import jp.zenraren.android.player.worker.LibraryWorkScheduler
import kotlinx.coroutines.Dispatchers
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = HiltFragmentHostApp::class)
class TutorialLibrarySyncDialogFragmentTest {
    @get:Rule
    val settingsKey = SettingsKeyRule()

    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var db: AppDatabase
    private lateinit var workManager: WorkManager

    @Before
    fun setUp() {
        db = DbTestSupport.open()
        // Work is queued but never run here: the chain's workers have their own tests.
        WorkManager.initialize(
            app, Configuration.Builder().setExecutor(Executor { }).setTaskExecutor(Executors.newSingleThreadExecutor()).build()
        )
        workManager = WorkManager.getInstance(app)
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        DbTestSupport.close(db)
    }

    private fun showDialog(): NavController {
        val cr = app.contentResolver
        val sync = LibrarySync(
            AppPreferences(app), db.artistDao(), db.albumDao(), db.localMusicDao2(), db.localVideoDao2(), db.localImageDao(),
            ArtistQuery(cr), AlbumQuery(cr, "/pictures/albumthumbs/RC"), MusicReplicator(app, cr),
            MediaStoreVideoReader(app, cr), ImageScanner(cr), Dispatchers.IO,
        )
        val storage = Proxy.newProxyInstance(PreferenceStorage::class.java.classLoader, arrayOf(PreferenceStorage::class.java)) { _, m, _ ->
            throw UnsupportedOperationException(m.name)
        } as PreferenceStorage
        val scheduler = LibraryWorkScheduler(workManager, sync, PlayerSettingsProvider(AppEnvironment.DEVELOP, storage))
        val component = object : HostedFragmentComponent, TutorialLibrarySyncDialogFragment_GeneratedInjector,
            DefaultViewModelFactories.FragmentEntryPoint {
            override fun getHiltInternalFactoryFactory() =
                hiltViewModels(TutorialLibrarySyncDialogViewModel::class.java to { TutorialLibrarySyncDialogViewModel(scheduler) })
        }
        val fragment = HiltFragmentHost.show(TutorialLibrarySyncDialogFragment(), null, component)
        val navController = NavController(app)
        Navigation.setViewNavController(fragment.requireView(), navController)
        return navController
    }

    private fun syncWork(): List<WorkInfo> = workManager.getWorkInfosForUniqueWork("sync_library").get()

    @Test
    fun confirmingWithTheStoragePermissionsQueuesTheLibrarySync() {
        shadowOf(app).grantPermissions(*StoragePermissions.PERMISSIONS.toTypedArray())
        showDialog()

        composeRule.onAllNodes(hasClickAction())[1].performClick()
        composeRule.waitForIdle()

        // The whole chain stands under the unique name, from the start step to the album art.
        val steps = syncWork().map { info -> info.tags.first { it.contains('.') }.substringAfterLast('.') }.toSet()
        assertEquals(
            setOf("StartSyncLibraryWorker", "SyncLibraryWorker", "SyncVideoLibraryWorker", "SyncImageLibraryWorker",
                "FinishSyncLibraryWorker", "CreateAlbumArtWorker"),
            steps,
        )
    }

    @Test
    fun confirmingWithoutThePermissionsOnlyAsksForThem() {
        shadowOf(app).denyPermissions(*StoragePermissions.PERMISSIONS.toTypedArray())
        showDialog()

        composeRule.onAllNodes(hasClickAction())[1].performClick()
        composeRule.waitForIdle()

        assertTrue(syncWork().isEmpty())
        assertEquals(app.getString(R.string.require_permission), ShadowToast.getTextOfLatestToast())
    }
}
