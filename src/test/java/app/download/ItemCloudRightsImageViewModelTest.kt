/*
 * Follows one Murket image row from an empty database to a request handed to the platform
 * DownloadManager under Robolectric. The view model sits over an ImageDownloadDelegate and an
 * ImageUseCase that reads the test database. The delegate's controller joins an image filter and a
 * PDF filter on one SystemDownloadManager. The test starts a download on the row, consumes the
 * event the row raises and enqueues through the delegate as a screen would. It then polls the
 * row's LiveData flags until they change.
 */
package app.download

import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import analytics.FirebaseEventLogger
import app.di3.InjectingApplication
import app.domain.ImageUseCase
import app.domain.PakUseCase
import app.domain.PlayerSettingsProvider
import app.domain.untouched
import app.network2.NetworkQuery
import app.preferences.AppPreferences
import app.repository.DownloadedDocumentRepositoryImpl
import app.repository.ImageRepositoryImpl
import app.repository.PreferenceStorageImpl
import app.repository.SessionStateRepositoryImpl
import app.sortkey.FlowHandler
import app.sortkey.SettingsKeyRule
import app.sortkey.StoragePermissions
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.model.AppEnvironment
import jp.zenraren.android.player.model.Image
import jp.zenraren.android.player.model.MurketRightsImageImpl
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A Murket image row: its download button follows the download from the tap to DownloadManager. */
@RunWith(RobolectricTestRunner::class)
class ItemCloudRightsImageViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<InjectingApplication>()
    private val db = DbTestSupport.open()
    /**
     * This is the one-argument storeDownloadManager, whose use cases are all made with
     * untouched().
     */
    private val manager = storeDownloadManager(app)
    private val imageUseCase = ImageUseCase(
        ImageRepositoryImpl(FlowHandler(), db.localImageDao(), db.itemInsertDao(), db.pakViewDao(), Dispatchers.IO),
        DownloadedDocumentRepositoryImpl(db.downloadedDocumentDao(), Dispatchers.IO),
    )
    private val imageFilter = ImageDownloadFilter(manager, imageUseCase, PakUseCase(untouched(), untouched(), SessionStateRepositoryImpl()))
    private val controller = SystemDownloadImageController(imageFilter, ImagePdfDownloadFilter(manager, imageUseCase))

    private val image = MurketRightsImageImpl(
        trackId = 31, orderNumber = "o31", artistId = "a1", albumId = 3, albumName = "b", albumReading = "b",
        trackNo = 1, discNo = 1, productType = "p", productTypeKana = "p", rightsNum = "r31", title = "t",
        titleReading = "t", artistName = "a", artistReading = "a", contentType = Image.ImageType.JPEG,
        contentUri = "http://127.0.0.1:1/files/31", fileSpecClass = "f", fileType = "jpg", fileSize = 2048, imageUrl = "",
        rightsOccursDate = 0, storeIdentifier = "s",
    )

    @get:Rule val settingsKey = SettingsKeyRule()

    @After
    fun tearDown() {
        DbTestSupport.close(db)
    }

    /**
     * Polls for up to 5 s: it runs the main looper's queued work, sleeps 10 ms and re-checks. It
     * then asserts the last result, so a timeout fails the test.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        var met = condition()
        while (!met && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            met = condition()
        }
        assertTrue(met)
    }

    @Test
    fun aTappedImageIsSentToDownloadManagerAndTheRowShowsItQueued() {
        // The permissions are granted on the application shadow before the delegate is built, so
        // any check it makes already finds them.
        shadowOf(app).grantPermissions(*StoragePermissions.permissions.toTypedArray())
        val delegate = ImageDownloadDelegate(
            app, NetworkQuery(app.getSystemService(ConnectivityManager::class.java)!!), controller, FirebaseEventLogger.getInstance(app),
        )
        val settings = PlayerSettingsProvider(AppEnvironment.DEVELOP, PreferenceStorageImpl(AppPreferences(app)))
        val viewModel = ItemCloudRightsImageViewModel(delegate, imageUseCase, settings, app, image)
        // Observing the three flags keeps them active for the polls below.
        listOf(viewModel.removable, viewModel.playable, viewModel.downloadable).forEach { it.observeForever { } }

        // Nothing stored yet: the row shows its download icon.
        until { viewModel.removable.value == true }

        // The tap goes to the screen first, which then sends the request.
        viewModel.startDownload(image)
        // startDownload raises contentsEvent carrying the same image, which the screen consumes
        // before calling enqueueDownload.
        assertEquals(image, viewModel.contentsEvent.value?.consume())
        delegate.enqueueDownload(image, false)

        // The request reaches DownloadManager, which has not fetched a byte yet: the row turns to queued.
        until { viewModel.playable.value == true }
        // Once the image is queued, the row no longer shows its download icon, and the delegate
        // has raised no limit event.
        assertEquals(false, viewModel.removable.value)
        assertNull(delegate.limitEvents.value)
    }
}
