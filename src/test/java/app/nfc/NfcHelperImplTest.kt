/*
 * Checks NfcHelperImpl's first reported result under Robolectric. A tag dispatched in reader mode
 * should give its text record and its ID as hex, and a null adapter should report NFC as
 * unavailable. The firstResult helper starts listening to nfcResults before enabling reader mode,
 * then runs the test's action and waits for the first result.
 */
package app.nfc

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter

@RunWith(RobolectricTestRunner::class)
class NfcHelperImplTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * UNDISPATCHED runs the async body up to its first suspension right away, so the subscription
     * exists before enableReaderMode or the dispatched tag can emit anything.
     */
    private fun firstResult(helper: NfcHelperImpl, whileReading: () -> Unit) = runBlocking {
        val result = async(start = CoroutineStart.UNDISPATCHED) { helper.nfcResults.first() }
        helper.enableReaderMode(activity)
        whileReading()
        result.await()
    }

    @Test
    fun aTagHeldInReaderModeGivesItsSerialAndUid() {
        // The shadow needs the hardware flag, the system feature and the enabled state set before
        // getDefaultAdapter returns a usable adapter.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val adapter = NfcAdapter.getDefaultAdapter(activity)
        shadowOf(adapter).setEnabled(true)
        val helper = NfcHelperImpl(adapter)

        val result = firstResult(helper) {
            shadowOf(adapter).dispatchTagDiscovered(
                StandInNfcTag.withText("PAK-SERIAL-0001", byteArrayOf(0x04, 0x1A, 0x2B, 0x3C))
            )
        }

        val success = result as NfcHelperImpl.NfcResult.NfcResultSuccess
        assertEquals("PAK-SERIAL-0001", success.ndefData)
        // Each ID byte becomes two upper-case hex digits, in order, so 0x04, 0x1A, 0x2B, 0x3C give
        // "041A2B3C".
        assertEquals("041A2B3C", success.uid)
    }

    @Test
    fun aDeviceWithoutNfcReportsItUnavailable() {
        // No action is passed, so the error has to come from enableReaderMode itself; the cast
        // fails if any other result comes first.
        val error = firstResult(NfcHelperImpl(null)) {} as NfcHelperImpl.NfcResult.NfcResultError
        assertEquals(NfcHelperImpl.NfcErrorType.NFC_NOT_AVAILABLE, error.errorType)
    }
}
