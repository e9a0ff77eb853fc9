package jp.zenraren.android.player.ui.fragment

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.test.core.app.ApplicationProvider
import app.databinding.QrReaderBinding3
import app.di3.AppComponent
import app.sortkey.SettingsKeyRule
import app.viewmodel.SingleLineSettingsItem
import camera.StandInCamera
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import jp.zenraren.android.player.R
import jp.zenraren.android.player.SalePlayerApplication
import jp.zenraren.android.player.ui.activity.MainActivity
import jp.zenraren.android.player.ui.activity.OnlineApp
import jp.zenraren.android.player.ui.activity.drawPng
import jp.zenraren.android.player.ui.activity.navHost
import jp.zenraren.android.player.ui.activity.runUntil
import jp.zenraren.android.player.ui.activity.tapShown
import jp.zenraren.android.player.ui.activity.viewsWithText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The QR reader, opened from the settings tab's QR reader row in MainActivity; the camera a stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A tall screen, so the settings tab shows its rows.
@Config(qualifiers = "h1000dp")
class QrReaderFragmentTest {
    @get:Rule val settingsKey = SettingsKeyRule()
    private val app get() = ApplicationProvider.getApplicationContext<SalePlayerApplication>()
    private lateinit var online: OnlineApp

    @Before
    fun setUp() {
        // What ML Kit's provider in the manifest does when Android starts the app.
        MlKitContext.initializeIfNeeded(app)
        online = OnlineApp()
        // The user is signed in at the server; the app stores the session.
        runBlocking { (app.generatedComponent() as AppComponent).loginUseCaseProvider.get().getLoginAuthStatus() }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        online.close()
        // CameraX is one per process: shut down, it leaves no work to the next test's main looper.
        ProcessCameraProvider.getInstance(app).get().shutdownAsync().get()
    }

    @Test
    fun aScannedUrlShowsOverThePreviewAndOpensInTheBrowserOnceConfirmed() {
        val main = online.open(MainActivity::class.java)
        tapShown(main.requireViewById<View>(R.id.settings_dest))
        // The QR reader's row (SettingsItemType.QRREADER) shows its item's title.
        val row = SingleLineSettingsItem.StaticLicenseItem(app).title.value!!
        runUntil { viewsWithText(main.window.decorView, row).isNotEmpty() }
        tapShown(viewsWithText(main.window.decorView, row).single())
        runUntil { main.navHost.childFragmentManager.primaryNavigationFragment is QrReaderFragment }
        val reader = main.navHost.childFragmentManager.primaryNavigationFragment as QrReaderFragment
        runUntil { reader.viewModel.loginChecked }
        assertTrue(reader.viewModel.loginChecked)

        // The camera's frame shows a QR code; the camera hands it to the analyzer the reader set.
        val url = "https://example.com/store?code=QR01"
        val code = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 240, 240)
        val pixels = IntArray(240 * 240) { if (code[it % 240, it / 240]) Color.BLACK else Color.WHITE }
        StandInCamera.deliver(reader.viewModel.analyzers, Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888), 90)
        val binding = reader.binding as QrReaderBinding3
        runUntil { binding.statusText.text.toString() == url && binding.statusText.isShown }
        assertEquals(url, binding.statusText.text.toString())
        assertEquals(main.getString(R.string.dialog_button_confirm), binding.actionButton.text.toString())
        assertEquals(null, shadowOf(main).nextStartedActivity)
        drawPng(main.window.decorView, "qr_reader_read")

        tapShown(binding.actionButton)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse(url), opened.data)
    }
}
