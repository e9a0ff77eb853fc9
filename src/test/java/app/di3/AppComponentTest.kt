/*
 * Starts the real application under Robolectric and checks its generated component. Repeated calls
 * return one instance, and an activity and its nested fragment get their fields from that
 * component's providers. The app's WorkManager worker factory is also checked to build the library
 * sync worker.
 */
package app.di3

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.sortkey.SettingsKeyRule
import jp.zenraren.android.player.SalePlayerApplication
import jp.zenraren.android.player.ui.activity.WebActivity
import jp.zenraren.android.player.ui.fragment.WebFragment
import jp.zenraren.android.player.worker.SyncLibraryWorker
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.UUID
import java.util.concurrent.Executors

/** The app's own graph: the application creates it once and everything is injected through it. */
@RunWith(RobolectricTestRunner::class)
class AppComponentTest {
    @get:Rule
    val settingsKey = SettingsKeyRule()

    /**
     * Getters are used, so each test reads the application that Robolectric created for it.
     */
    private val app get() = ApplicationProvider.getApplicationContext<SalePlayerApplication>()
    private val component get() = app.generatedComponent() as AppComponent

    @Test
    fun anActivityAndItsFragmentAreInjectedFromTheOneSingletonComponent() {
        assertSame(component, app.generatedComponent())
        // WebActivity is started with a url extra. The lookup below expects one top fragment whose
        // children include exactly one WebFragment.
        val intent = Intent(app, WebActivity::class.java).putExtra("url", "http://127.0.0.1/help")
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single().childFragmentManager.fragments
            .filterIsInstance<WebFragment>().single()

        // assertSame holds only if the provider hands back the same instance that was injected.
        // This checks that the dialog manager and the environment are shared instances, not fresh
        // ones per injection.
        assertSame(component.dialogManagerProvider.get(), activity.dialog)
        assertSame(component.appEnvironmentProvider.get(), fragment.appEnvironment)
    }

    @Test
    fun workManagersFactoryBuildsTheLibrarySyncWorker() {
        val executor = Executors.newSingleThreadExecutor()
        // WorkerParameters is built by hand. It has an empty input, no tags and a single-thread
        // executor, and its progress and foreground updaters complete at once.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0, executor,
            WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
            { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
        )
        // The worker is looked up by class name, as WorkManager does. Getting a SyncLibraryWorker
        // back shows that the app's factory can build it with its dependencies.
        val worker = app.workManagerConfiguration.workerFactory
            .createWorker(app, SyncLibraryWorker::class.java.name, params)

        assertTrue(worker is SyncLibraryWorker)
    }
}
