package app.di3

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.sortkey.CryptoUtil
import jp.zenraren.android.player.SalePlayerApplication
import jp.zenraren.android.player.ui.activity.WebActivity
import jp.zenraren.android.player.ui.fragment.WebFragment
import jp.zenraren.android.player.worker.SyncLibraryWorker
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.Executors

/** The app's own graph: the application creates it once and everything is injected through it. */
@RunWith(RobolectricTestRunner::class)
class AppComponentTest {
    private val app get() = ApplicationProvider.getApplicationContext<SalePlayerApplication>()
    private val component get() = app.generatedComponent() as AppComponent

    @Before
    fun setUp() {
        // This machine's settings key and IV, drawn fresh for the test.
        val random = SecureRandom()
        fun hex(n: Int) = ByteArray(n).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        System.setProperty(CryptoUtil.KEY_SETTING, hex(16))
        System.setProperty(CryptoUtil.IV_SETTING, hex(16))
    }

    @After
    fun tearDown() {
        System.clearProperty(CryptoUtil.KEY_SETTING)
        System.clearProperty(CryptoUtil.IV_SETTING)
    }

    @Test
    fun anActivityAndItsFragmentAreInjectedFromTheOneSingletonComponent() {
        assertSame(component, app.generatedComponent())
        val intent = Intent(app, WebActivity::class.java).putExtra("url", "http://127.0.0.1/help")
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single().childFragmentManager.fragments
            .filterIsInstance<WebFragment>().single()

        assertSame(component.dialogManagerProvider.get(), activity.dialog)
        assertSame(component.appEnvironmentProvider.get(), fragment.appEnvironment)
    }

    @Test
    fun workManagersFactoryBuildsTheLibrarySyncWorker() {
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0, executor,
            WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
            { _, _, _ -> SettableFuture.create<Void>().apply { set(null) } },
        )
        val worker = app.workManagerConfiguration.workerFactory
            .createWorker(app, SyncLibraryWorker::class.java.name, params)

        assertTrue(worker is SyncLibraryWorker)
    }
}
