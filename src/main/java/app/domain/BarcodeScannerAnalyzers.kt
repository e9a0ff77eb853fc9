/*
 * Runs each camera frame through a QR-only detector and hands the barcodes it finds to a callback.
 * CameraX calls analyze once per frame. The method checks the rotation and the pixel format. It
 * then builds an InputImage, either from a decoded and rotated JPEG bitmap or directly from the
 * YUV media image, and submits it to the shared detector under a lock. The frame is closed when
 * the detection task completes, or straight away when the proxy carries no image.
 */
package app.domain

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class BarcodeScannerAnalyzers {
    class BarcodeImageAnalyzer : ImageAnalysis.Analyzer {
        /**
         * One detector serves every frame. analyze locks on it around the task submission.
         */
        val detector = QrCodeDecoder(Barcode.FORMAT_QR_CODE)
        /**
         * Receives the barcode list from a successful task as Any?. While it is null, results are
         * dropped.
         */
        var listener: ((Any?) -> Unit)? = null

        @SuppressLint("UnsafeOptInUsageError")
        override fun analyze(imageProxy: ImageProxy) {
            val mediaImage = imageProxy.image
            // mediaImage is null when the proxy has no image. The let block is then skipped and
            // imageProcessingResult stays null.
            val imageProcessingResult = mediaImage?.let { image1 ->
                val rotationDegrees = imageProxy.imageInfo.rotationDegrees
                Preconditions.checkNotNull(image1, "Please provide a valid image")
                // Any other angle, for example 45, throws IllegalArgumentException out of analyze
                // before any decoding happens.
                Preconditions.checkArgument(
                        rotationDegrees == 0 || rotationDegrees == 90 || rotationDegrees == 180 || rotationDegrees == 270,
                        "Invalid rotation. Only 0, 90, 180, 270 are supported currently."
                )
                Preconditions.checkArgument(
                        image1.format == ImageFormat.JPEG || image1.format == ImageFormat.YUV_420_888,
                        "Only JPEG and YUV_420_888 are supported now"
                )
                val planes = image1.planes
                val image: InputImage
                if (image1.format == ImageFormat.JPEG) {
                    Preconditions.checkArgument(image1.format == ImageFormat.JPEG, "Only JPEG and YUV_420_888 are supported now")
                    val jpegPlanes = image1.planes
                    // A JPEG frame keeps its whole compressed stream in one plane, so any other
                    // plane count is rejected.
                    if (jpegPlanes == null || jpegPlanes.size != 1) {
                        throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
                    }
                    val buffer = jpegPlanes[0].buffer
                    // Rewinding starts reading at position 0, so remaining() is the full stream
                    // length and get copies every byte.
                    buffer.rewind()
                    val size = buffer.remaining()
                    val bytes = ByteArray(size)
                    buffer.get(bytes)
                    val decoded = BitmapFactory.decodeByteArray(bytes, 0, size)
                    // At 0 degrees the bitmap is only cropped to the image size. Otherwise the
                    // matrix rotates the pixels, so at 90 degrees a 640x480 frame becomes 480x640.
                    // That is why fromBitmap below is given rotation 0.
                    val bitmap = if (rotationDegrees == 0) {
                        Bitmap.createBitmap(decoded, 0, 0, image1.width, image1.height)
                    } else {
                        val matrix = Matrix()
                        matrix.postRotate(rotationDegrees.toFloat())
                        Bitmap.createBitmap(decoded, 0, 0, image1.width, image1.height, matrix, true)
                    }
                    image = InputImage.fromBitmap(bitmap, 0)
                } else {
                    // YUV の各プレーンを先頭から読めるように戻す
                    for (plane in planes) {
                        if (plane.buffer != null) {
                            plane.buffer.rewind()
                        }
                    }
                    // For YUV, the rotation is passed to ML Kit as metadata instead of being
                    // applied to the pixels.
                    image = InputImage.fromMediaImage(image1, rotationDegrees)
                }
                val scanner = detector
                // The lock covers only the submission to the shared detector. The returned task
                // completes later, outside it.
                val task: Task<List<Barcode>> = synchronized(scanner) {
                    Preconditions.checkNotNull(image, "InputImage can not be null")
                    // An image narrower or shorter than 32 pixels, for example 31x480, is not
                    // processed. It gets an already-failed task carrying error code 3.
                    if (image.width >= 32 && image.height >= 32) {
                        scanner.process(image)
                    } else {
                        Tasks.forException<List<Barcode>>(
                                MlKitException("InputImage width and height should be at least 32!", 3)
                        )
                    }
                }

                // Failures reach no listener. The complete listener closes the proxy after success
                // and failure alike, which releases the frame so CameraX can deliver the next one.
                task.addOnSuccessListener { listener?.invoke(it) }
                        .addOnCompleteListener { imageProxy.close() }
            }

            // let yields the Task returned by addOnCompleteListener, so a non-null value means the
            // task will close the proxy. Only a frame without an image is closed here.
            imageProcessingResult ?: imageProxy.close()
        }
    }
}
