/*
 * Draws frames as bitmaps and feeds them through a camera helper into the barcode analyzer. It
 * then checks what the analyzer's listener receives on the main looper: the encoded text and QR
 * format for a QR frame, and an empty list for a frame with no code.
 */
package app.domain

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import camera.StandInCamera
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import androidx.test.core.app.ApplicationProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BarcodeImageAnalyzerTest {

    /** What ML Kit's provider in the manifest does when Android starts the app (Robolectric does not). */
    @Before
    fun startMlKit() {
        MlKitContext.initializeIfNeeded(ApplicationProvider.getApplicationContext())
    }

    /**
     * Builds a square black-and-white bitmap where pixel index i maps to x = i % size and y = i /
     * size, and draw returning true means black. For example, with size 240, index 481 is x 1, y
     * 2.
     */
    private fun picture(size: Int, draw: (Int, Int) -> Boolean): Bitmap {
        val pixels = IntArray(size * size) { if (draw(it % size, it / size)) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }

    /**
     * The listener must fire exactly once per frame, or single() fails. Idling the main looper
     * first lets results posted there arrive before they are read.
     */
    private fun scan(frame: Bitmap, rotationDegrees: Int = 0): List<Barcode> {
        val results = mutableListOf<List<Barcode>>()
        val analyzer = BarcodeScannerAnalyzers.BarcodeImageAnalyzer().apply {
            @Suppress("UNCHECKED_CAST")
            listener = { results += it as List<Barcode> }
        }
        StandInCamera.deliver(analyzer, frame, rotationDegrees)
        shadowOf(Looper.getMainLooper()).idle()
        return results.single()
    }

    @Test
    fun aFrameShowingAQrCodeGivesItsUrl() {
        val url = "https://example.com/store?code=A1B2"
        val code = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 240, 240)

        // The code is drawn upright but delivered with a rotation of 90, and decoding is still
        // expected to succeed.
        val barcodes = scan(picture(240) { x, y -> code[x, y] }, rotationDegrees = 90)

        assertEquals(url, barcodes.single().rawValue)
        assertEquals(Barcode.FORMAT_QR_CODE, barcodes.single().format)
    }

    @Test
    fun aFrameWithoutACodeGivesNoBarcode() {
        // Draws 20-pixel squares that alternate by whether x / 20 + y / 20 is even, so the frame
        // has structure but holds no code.
        assertEquals(emptyList<Barcode>(), scan(picture(240) { x, y -> (x / 20 + y / 20) % 2 == 0 }))
    }
}
