/*
 * Tests QrReaderViewModel through its bound qr_reader layout. setUp builds the view model on real
 * login repositories over a DbTestSupport database and an ApiServerFixture, then inflates the
 * layout with a RESUMED owner so the bindings follow its LiveData. Each scan is a QR image drawn
 * with ZXing from a text and handed to the view model's analyzers. The login state reaches
 * loginChecked asynchronously, so each test first waits for it with awaitLogin. The decoded text
 * then drives statusText, the confirm layout and the action button, whose click either sets
 * openUrl or raises a dialog request. Every input is followed by idle(), which flushes the main
 * looper and the pending bindings.
 */
package jp.zenraren.android.player.ui.viewmodel

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.databinding.QrReaderBinding3
import app.domain.BarcodeScannerAnalyzers
import app.domain.ContentUrlProvider
import app.domain.LoginUseCase
import app.preferences.AppPreferences
import app.repository.LoginSessionRepositoryImpl
import app.repository.PreferenceStorageImpl
import app.repository.UrlEventBus
import camera.StandInCamera
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import jp.zenraren.android.player.R
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.client.LoginMusicStoreRemoteDataSource
import jp.zenraren.android.player.data.api.client.LoginRemoteDataSource
import jp.zenraren.android.player.data.db.AppDatabase
import jp.zenraren.android.player.data.db.DbTestSupport
import jp.zenraren.android.player.data.repository.LoginRepositoryImpl
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.dialog.DialogViewModelImpl
import jp.zenraren.android.player.model.AppEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QrReaderViewModelTest {
    /**
     * Set fresh in setUp before each test, and the database and server are released in tearDown.
     */
    private lateinit var db: AppDatabase
    private lateinit var api: ApiServerFixture
    private lateinit var loginUseCase: LoginUseCase
    private lateinit var viewModel: QrReaderViewModel
    private lateinit var binding: QrReaderBinding3
    private val url = "https://example.com/store?code=QR01"

    @Before
    fun setUp() {
        // What ML Kit's provider in the manifest does when Android starts the app.
        MlKitContext.initializeIfNeeded(ApplicationProvider.getApplicationContext())
        db = DbTestSupport.open()
        api = ApiServerFixture()
        val repository = LoginRepositoryImpl(db.loginDao(), LoginRemoteDataSource(api.service(), Dispatchers.IO), Dispatchers.IO)
        val session = LoginSessionRepositoryImpl(
            api.settings, db.loginDao(), LoginMusicStoreRemoteDataSource(api.service(), Dispatchers.IO), Dispatchers.IO
        )
        loginUseCase = LoginUseCase(repository, session)
        // The same context backs the dialog channels, the preferences and the layout inflater.
        val context = DbTestSupport.context()
        val dialogs = DialogEventChannels(context)
        viewModel = QrReaderViewModel(
            BarcodeScannerAnalyzers(),
            loginUseCase,
            dialogs,
            ContentUrlProvider(AppEnvironment.DEVELOP, UrlEventBus(), PreferenceStorageImpl(AppPreferences(context))),
            DialogViewModelImpl(dialogs),
        )
        // The reader's screen as QrReaderFragment binds it.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
        }
        // Inflated without a parent and not attached, so the views exist only inside the binding.
        binding = DataBindingUtil.inflate<QrReaderBinding3>(LayoutInflater.from(context), R.layout.qr_reader, null, false).apply {
            lifecycleOwner = owner
            setQrReaderViewModel(viewModel)
        }
    }

    @After
    fun tearDown() {
        api.stop()
        DbTestSupport.close(db)
    }

    /**
     * Both steps are needed: the looper posts the view model's updates, and executePendingBindings
     * applies them to the views, which would otherwise wait for the next frame.
     */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        binding.executePendingBindings()
    }

    private fun showToCamera(text: String) {
        // Encodes the text as a 240 × 240 module matrix.
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        // The index walks row by row, as createBitmap expects. Column is it % 240 and row is it /
        // 240, so index 241 is column 1, row 1.
        val pixels = IntArray(240 * 240) { if (code[it % 240, it / 240]) Color.BLACK else Color.WHITE }
        StandInCamera.deliver(viewModel.analyzers, Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888), 90)
        idle()
    }

    /** Waits until the login table's flow has reached the reader. */
    private fun awaitLogin(expected: Boolean) {
        repeat(100) {
            idle()
            if (viewModel.loginChecked == expected) return
            Thread.sleep(20)
        }
        assertEquals(expected, viewModel.loginChecked)
    }

    @Test
    fun aScannedCodeIsShownWithItsConfirmButtonWhichOpensItWhenSignedIn() {
        // The test fetches the login status itself and then expects loginChecked to become true.
        runBlocking { loginUseCase.getLoginAuthStatus() }
        awaitLogin(true)
        idle()
        // Before any scan, the confirm layout is hidden.
        assertEquals(View.INVISIBLE, binding.confirmLayout.visibility)

        showToCamera(url)

        assertEquals(url, binding.statusText.text.toString())
        assertEquals(View.VISIBLE, binding.confirmLayout.visibility)
        assertEquals(View.VISIBLE, binding.actionButton.visibility)
        // The click goes through the layout's own handler as bound to the view model.
        binding.actionButton.performClick()
        idle()
        assertEquals(url, viewModel.openUrl.value!!.consume())
    }

    @Test
    fun confirmingWhileSignedOutAsksForTheLoginAndOpensNothing() {
        // No status fetch is run, so the reader is expected to see the signed-out state.
        awaitLogin(false)
        showToCamera(url)

        binding.actionButton.performClick()
        idle()

        // The click raises a dialog request of type 101 and leaves openUrl unset.
        assertEquals(101, viewModel.dialogViewModel.dialogRequestsView.value!!.consume()!!.dialogType)
        assertNull(viewModel.openUrl.value)
    }

    @Test
    fun aCodeThatIsNoUrlHidesTheButtonAndIsNotOpened() {
        runBlocking { loginUseCase.getLoginAuthStatus() }
        awaitLogin(true)
        showToCamera("PAK-SERIAL-0001")

        // The scanned text is still shown even though it is no URL.
        assertEquals("PAK-SERIAL-0001", binding.statusText.text.toString())
        assertEquals(View.INVISIBLE, binding.actionButton.visibility)
        // Calling submitUrl directly, past the hidden button, still opens nothing.
        viewModel.submitUrl()
        idle()
        assertNull(viewModel.openUrl.value)
    }
}
