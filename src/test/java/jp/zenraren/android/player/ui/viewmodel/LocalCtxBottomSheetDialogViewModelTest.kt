/*
 * Starts a LocalCtxBottomSheetDialogViewModel against an ApiServerFixture that sends the given app
 * version as the x-reco-app-version header, and checks whether the model's start-up version check
 * raises the force-update dialog. openWithAppVersion builds the model with an exception handler
 * that records what it is handed, waits for the request and its answer, then stops the server and
 * returns the model with those exceptions.
 */
package jp.zenraren.android.player.ui.viewmodel

import android.os.Looper
import app.domain.VersionCheckUseCase
import app.repository.VersionCheckRepositoryImpl
import jp.zenraren.android.player.data.api.ApiServerFixture
import jp.zenraren.android.player.data.api.ForceUpdateApiResponseExceptionImpl
import jp.zenraren.android.player.data.api.client.VersionCheckRemoteDataSource
import jp.zenraren.android.player.dialog.ExceptionHandler
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocalCtxBottomSheetDialogViewModelTest {

    /**
     * The server stops in the finally block, so it closes even when construction or a wait throws;
     * the model returned has already run its check.
     */
    private fun openWithAppVersion(version: String): Pair<LocalCtxBottomSheetDialogViewModel, List<Exception>> {
        val api = ApiServerFixture(mapOf("x-reco-app-version" to version))
        val handled = mutableListOf<Exception>()
        // The model's own construction starts the version check, so nothing more is called on it
        // before the waits.
        try {
            val remote = VersionCheckRemoteDataSource(api.service(), Dispatchers.IO)
            val viewModel = LocalCtxBottomSheetDialogViewModel(
                object : ExceptionHandler {
                    override fun handleException(exception: Exception) {
                        handled += exception
                    }
                },
                VersionCheckUseCase(VersionCheckRepositoryImpl(remote, Dispatchers.IO)),
            )
            // The check runs on IO and answers on the main looper: wait for the server's request,
            // then let the answer arrive.
            val deadline = System.currentTimeMillis() + 30_000
            // Polls every 20 ms for up to 30 s for the first request; past the deadline it carries
            // on regardless.
            while (api.server.requests.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            // 25 rounds of idling with 20 ms pauses give about 500 ms for the answer from IO to be
            // posted back and delivered.
            repeat(25) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            return viewModel to handled
        } finally {
            api.stop()
        }
    }

    @Test
    fun anAppBelowTheServersMinimumVersionRaisesTheForceUpdateDialog() {
        // 0.9 is below the server's minimum, so a dialog event is set and exactly one force-update
        // exception reaches the handler.
        val (viewModel, handled) = openWithAppVersion("0.9")

        assertNotNull(viewModel.dialogEvents.value)
        assertTrue(handled.single() is ForceUpdateApiResponseExceptionImpl)
    }

    @Test
    fun aSupportedAppRaisesNoDialog() {
        // A supported version sets no dialog event and hands the handler nothing.
        val (viewModel, handled) = openWithAppVersion("4.0.0")

        assertNull(viewModel.dialogEvents.value)
        assertTrue(handled.isEmpty())
    }
}
