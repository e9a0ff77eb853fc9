// Stand-in for ML Kit's on-device barcode scanner: its native decoder (libbarhopper) does not load
// on the JVM, so this decodes the scanner's InputImage with zxing and answers as the scanner does,
// with a task of ML Kit Barcodes.
package app.domain

import android.graphics.Point
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

class QrCodeDecoder(private val format: Int) {

    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(zxingFormat(format))))
    }

    fun process(image: InputImage): Task<List<Barcode>> {
        val source = luminance(image)
        val barcodes = try {
            listOf(Barcode(ResultSource(format, reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))))))
        } catch (e: ReaderException) {
            // No code in the frame, or one that does not read: the scanner answers with no barcode.
            emptyList()
        } finally {
            reader.reset()
        }
        return Tasks.forResult(barcodes)
    }

    private fun luminance(image: InputImage): LuminanceSource {
        val bitmap = image.bitmapInternal
        if (bitmap != null) {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            return RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        }
        // A YUV_420_888 media image: its first plane is the luminance, row by row.
        val plane = image.mediaImage!!.planes[0]
        val buffer = plane.buffer
        buffer.rewind()
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        val rowStride = plane.rowStride
        return PlanarYUVLuminanceSource(
            bytes, rowStride, bytes.size / rowStride, 0, 0, image.width, image.height, false
        )
    }

    private fun zxingFormat(format: Int) = when (format) {
        Barcode.FORMAT_QR_CODE -> BarcodeFormat.QR_CODE
        else -> throw IllegalArgumentException("Unsupported barcode format: $format")
    }

    /** What ML Kit reads of a barcode, taken from zxing's result. */
    private class ResultSource(private val format: Int, private val result: Result) : BarcodeSource {
        override fun getFormat() = format
        override fun getValueType() =
            if (Regex("^https?://", RegexOption.IGNORE_CASE).containsMatchIn(result.text)) Barcode.TYPE_URL
            else Barcode.TYPE_TEXT
        override fun getRawValue(): String = result.text
        override fun getDisplayValue(): String = result.text
        override fun getRawBytes(): ByteArray? = result.rawBytes
        override fun getCornerPoints() =
            result.resultPoints.map { Point(it.x.toInt(), it.y.toInt()) }.toTypedArray()
        override fun getBoundingBox(): Rect {
            val points = getCornerPoints()
            return Rect(points.minOf { it.x }, points.minOf { it.y }, points.maxOf { it.x }, points.maxOf { it.y })
        }
        override fun getCalendarEvent() = null
        override fun getContactInfo() = null
        override fun getDriverLicense() = null
        override fun getEmail() = null
        override fun getGeoPoint() = null
        override fun getPhone() = null
        override fun getSms() = null
        override fun getUrl() = null
        override fun getWifi() = null
    }
}
