/*
 * Checks which dialog requests ApiExceptionDialogHandler emits for each kind of exception. A
 * collector on actionFlow runs in backgroundScope on an unconfined dispatcher, so every request is
 * recorded as soon as it is sent and the list can be compared right after the four calls.
 * backgroundScope cancels the collector when the test ends.
 */
package jp.zenraren.android.player.dialog

import jp.zenraren.android.player.data.api.ForceUpdateApiResponseExceptionImpl
import jp.zenraren.android.player.data.api.HttpResponseException
import jp.zenraren.android.player.model.Event
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ApiExceptionDialogHandlerTest {

    @Test
    fun networkAndForceUpdateErrorsAskForTheirDialogsAndOtherExceptionsForNone() = runTest {
        val channels = DialogEventChannels(RuntimeEnvironment.getApplication())
        val requests = mutableListOf<DialogRequest>()
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) {
            // consume()!! fails the test if an event yields a null payload.
            channels.actionFlow.collect { event: Event<DialogRequest> -> requests += event.consume()!! }
        }
        val handler = ApiExceptionDialogHandler(channels)

        // The expected list maps status -12 to request 1 and 500 to request 3. The force update
        // error becomes a link request carrying 203 beside "E203". The IllegalStateException adds
        // nothing, so only three requests are recorded.
        handler.handleException(HttpResponseException(-12, IOException("offline")))
        handler.handleException(HttpResponseException(500, IOException("server")))
        handler.handleException(ForceUpdateApiResponseExceptionImpl("E203", "update", "https://example.test/app"))
        handler.handleException(IllegalStateException("not an API error"))

        assertEquals(
            listOf(
                DialogRequestImpl(1),
                DialogRequestImpl(3),
                ApiErrorWithLinkDialogRequestImpl(203, "E203", "update", "https://example.test/app"),
            ),
            requests,
        )
    }
}
