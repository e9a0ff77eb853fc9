/*
 * Checks what confirming the library sync tutorial does, with and without the storage permissions.
 * setUp swaps WorkManager's instance for a TestWorkManagerImpl whose worker executor drops every
 * task. Work is therefore recorded under its unique name, but no worker runs, and tearDown removes
 * the delegate again. confirm opens MainActivity on its settings tab, navigates to the tutorial by
 * its action and taps the Compose confirm button. The tests then read the unique work
 * "sync_library". With the permissions granted the whole chain must be queued. With them denied
 * nothing may be queued, and the permission toast must show.
 */
package jp.zenraren.android.player.ui.dialog

import android.app.Application
import android.view.View
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.player.ui.composeHostRules
import app.sortkey.SettingsKeyRule
import app.sortkey.StoragePermissions
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.drawPng
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.runUntil
import jp.zenraren.android.player.ui.activity.tapShown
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The library sync tutorial in MainActivity. The settings tab's sync row, whose handler opens it
 * (FragmentCallbackHandler2), is left out of the build, so the test takes that row's action.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TutorialLibrarySyncDialogFragmentTest {
    @get:Rule
    val settingsKey = SettingsKeyRule()

    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = composeHostRules(composeRule)

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var workManager: WorkManager
    /**
     * Null until confirm opens the app, so tearDown closes only an app that was opened.
     */
    private var online: OnlineApp? = null

    @Before
    fun setUp() {
        // Work is queued but never run here: the chain's workers have their own tests.
        WorkManagerImpl.setDelegate(
            TestWorkManagerImpl(app, Configuration.Builder().setExecutor(Executor { }).build(), WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()))
        )
        // Read after setDelegate, so getInstance hands back the instance just installed.
        workManager = WorkManager.getInstance(app)
    }

    @After
    fun tearDown() {
        online?.close()
        // Clearing the delegate keeps this test's WorkManager from carrying into later tests.
        WorkManagerImpl.setDelegate(null)
    }

    /** MainActivity on its settings tab, the tutorial opened as the sync row's handler opens it; its confirm button is tapped. */
    private fun confirm() {
        // The app is kept in online before it is used, so tearDown closes it even if a later step
        // in confirm fails.
        val main = OnlineApp().also { online = it }.open(MainActivity::class.java)
        tapShown(main.requireViewById<View>(R.id.settings_dest))
        // The action is taken only once the settings destination is current, which is where the
        // sync row would take it from.
        runUntil { main.navHost.navController.currentDestination?.id == R.id.settings_dest }
        main.navHost.navController.navigate(R.id.action_startSyncLibraryFragment)
        composeRule.waitForIdle()
        // single() checks that exactly one sync tutorial is showing.
        val dialog = main.navHost.childFragmentManager.fragments.filterIsInstance<TutorialLibrarySyncDialogFragment>().single()
        // The cancel button is only checked for presence and is never tapped.
        composeRule.onNodeWithText(app.getString(R.string.dialog_button_cancel)).assertIsDisplayed()
        drawPng(dialog.requireDialog().window!!.decorView, "sync_tutorial")
        composeRule.onNodeWithText(app.getString(R.string.dialog_button_confirm)).assertIsDisplayed().performClick()
        // Lets the confirm handler's permission check and any enqueue settle before the work is
        // queried.
        composeRule.waitForIdle()
    }

    /**
     * get() waits on the query run by the task executor. The dropping executor only stops workers
     * from running, not this lookup.
     */
    private fun syncWork(): List<WorkInfo> = workManager.getWorkInfosForUniqueWork("sync_library").get()

    @Test
    fun confirmingWithTheStoragePermissionsQueuesTheLibrarySync() {
        // The permission list is spread into the vararg array the shadow expects.
        shadowOf(app).grantPermissions(*StoragePermissions.PERMISSIONS.toTypedArray())
        confirm()

        // The whole chain stands under the unique name, from the start step to the album art.
        val steps = syncWork().map { info -> info.tags.first { it.contains('.') }.substringAfterLast('.') }.toSet()
        // Compared as sets, so order and repeats are not checked, only that these six steps and no
        // others are queued.
        assertEquals(
            setOf("StartSyncLibraryWorker", "SyncLibraryWorker", "SyncVideoLibraryWorker", "SyncImageLibraryWorker",
                "FinishSyncLibraryWorker", "CreateAlbumArtWorker"),
            steps,
        )
    }

    @Test
    fun confirmingWithoutThePermissionsOnlyAsksForThem() {
        shadowOf(app).denyPermissions(*StoragePermissions.PERMISSIONS.toTypedArray())
        confirm()

        // Without the permissions nothing is queued, and the toast asks for them instead.
        assertTrue(syncWork().isEmpty())
        assertEquals(app.getString(R.string.require_permission), ShadowToast.getTextOfLatestToast())
    }
}
