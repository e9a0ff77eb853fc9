package jp.zenraren.android.player.ui.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.databinding.QrReaderBinding3
import app.di3.AppComponent
import camera.StandInCamera
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import jp.zenraren.android.player.R
import jp.zenraren.android.player.SalePlayerApplication
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.ui.fragment.QrReaderFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The QR reader as the app starts it: QrReaderActivity over the app component, the camera a stand-in. */
@RunWith(RobolectricTestRunner::class)
class QrReaderActivityTest {
    private val app get() = ApplicationProvider.getApplicationContext<SalePlayerApplication>()
    private lateinit var api: ApiServerFixture

    @Before
    fun setUp() {
        // What ML Kit's provider in the manifest does when Android starts the app.
        MlKitContext.initializeIfNeeded(app)
        api = ApiServerFixture()
        // The user is signed in at the server; the app stores the session.
        runBlocking { (app.generatedComponent() as AppComponent).loginUseCaseProvider.get().getLoginAuthStatus() }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        api.stop()
        // CameraX is one per process: shut down, it leaves no work to the next test's main looper.
        ProcessCameraProvider.getInstance(app).get().shutdownAsync().get()
    }

    @Test
    fun aScannedUrlOpensInTheBrowserOnceConfirmed() {
        val activity = Robolectric.buildActivity(QrReaderActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val reader = host.childFragmentManager.fragments.filterIsInstance<QrReaderFragment>().single()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!reader.viewModel.loginChecked) Thread.sleep(20)
        }
        assertTrue(reader.viewModel.loginChecked)

        // The camera's frame shows a QR code; the camera hands it to the analyzer the reader set.
        val url = "https://example.com/store?code=QR01"
        val code = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 240, 240)
        val pixels = IntArray(240 * 240) { if (code[it % 240, it / 240]) Color.BLACK else Color.WHITE }
        StandInCamera.deliver(reader.viewModel.analyzers, Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888), 90)
        shadowOf(Looper.getMainLooper()).idle()
        val binding = reader.binding as QrReaderBinding3
        binding.executePendingBindings()
        assertEquals(url, binding.statusText.text.toString())
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse(url), opened.data)
    }
}
