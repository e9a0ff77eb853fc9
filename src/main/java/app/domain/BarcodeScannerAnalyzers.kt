package app.domain

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.os.SystemClock
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.viewmodel.ScanResultHandler
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_vision_barcode.zzjc
import com.google.android.gms.internal.mlkit_vision_barcode.zzje
import com.google.android.gms.internal.mlkit_vision_barcode.zzjq
import com.google.android.gms.internal.mlkit_vision_barcode.zzlr
import com.google.android.gms.internal.mlkit_vision_barcode.zzlz
import com.google.android.gms.internal.mlkit_vision_common.zzig
import com.google.android.gms.internal.mlkit_vision_common.zzii
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.barcode.common.Barcode

class BarcodeScannerAnalyzers {
    class BarcodeImageAnalyzer : ImageAnalysis.Analyzer {
        /**
         * One detector serves every frame. analyze locks on it so the closed check and the task
         * submission happen together.
         */
        val detector: K2.a_2
        var listener: ScanResultHandler? = null

        init {
            val options = I2.c_2(Barcode.FORMAT_QR_CODE)
            Preconditions.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.")
            val factory = G2.i_2.c().a(K2.f::class.java)
            val scannerTask = factory.a.get(options) as K2.j_2
            val executor = factory.b.a.get()
            val logger = zzlz.zzb(K2.c_2.b())
            val scanner = K2.a_2(scannerTask, executor)
            // スキャナー生成イベントを記録する
            val optionsBuilder = zzjq()
            optionsBuilder.zzi(K2.c_2.a(options))
            val optionsEvent = optionsBuilder.zzj()
            val eventBuilder = zzje()
            eventBuilder.zzf(optionsEvent)
            logger.zzd(zzlr.zze(eventBuilder, 1), zzjc.ON_DEVICE_BARCODE_CREATE)
            detector = scanner
        }

        @SuppressLint("UnsafeOptInUsageError")
        override fun analyze(imageProxy: ImageProxy) {
            // image is null when the proxy holds no media image. The let block is then skipped,
            // and the proxy is closed at the end.
            val mediaImage = imageProxy.image
            val imageProcessingResult = mediaImage?.let { image1 ->
                val rotationDegrees = imageProxy.imageInfo.rotationDegrees
                // The start time is taken before validation and conversion, so the logged duration
                // includes both.
                val startTime = SystemClock.elapsedRealtime()
                Preconditions.checkNotNull(image1, "Please provide a valid image")
                // Only right-angle rotations are accepted. Any other value throws
                // IllegalArgumentException out of analyze.
                Preconditions.checkArgument(
                        rotationDegrees == 0 || rotationDegrees == 90 || rotationDegrees == 180 || rotationDegrees == 270,
                        "Invalid rotation. Only 0, 90, 180, 270 are supported currently."
                )
                Preconditions.checkArgument(
                        image1.format == ImageFormat.JPEG || image1.format == ImageFormat.YUV_420_888,
                        "Only JPEG and YUV_420_888 are supported now"
                )
                val planes = image1.planes
                val byteCount: Int
                val image: L2.a_2
                if (image1.format == ImageFormat.JPEG) {
                    byteCount = image1.planes[0].buffer.limit()
                    Preconditions.checkArgument(image1.format == ImageFormat.JPEG, "Only JPEG and YUV_420_888 are supported now")
                    val jpegPlanes = image1.planes
                    if (jpegPlanes == null || jpegPlanes.size != 1) {
                        throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
                    }
                    val buffer = jpegPlanes[0].buffer
                    // Rewind so the whole JPEG is copied even if an earlier read moved the buffer
                    // position.
                    buffer.rewind()
                    val size = buffer.remaining()
                    val bytes = ByteArray(size)
                    buffer.get(bytes)
                    val decoded = BitmapFactory.decodeByteArray(bytes, 0, size)
                    val bitmap = if (rotationDegrees == 0) {
                        // createBitmap throws if the decoded bitmap is smaller than the image's
                        // width and height.
                        Bitmap.createBitmap(decoded, 0, 0, image1.width, image1.height)
                    } else {
                        val matrix = Matrix()
                        matrix.postRotate(rotationDegrees.toFloat())
                        // With 90 or 270 the result has width and height swapped. Filtering
                        // smooths the rotated pixels.
                        Bitmap.createBitmap(decoded, 0, 0, image1.width, image1.height, matrix, true)
                    }
                    image = L2.a_2(bitmap)
                } else {
                    // YUV の各プレーンを先頭から読めるように戻す
                    for (plane in planes) {
                        if (plane.buffer != null) {
                            plane.buffer.rewind()
                        }
                    }
                    // YUV pixels are not rotated here. The rotation travels with the image
                    // instead.
                    image = L2.a_2(image1, image1.width, image1.height, rotationDegrees)
                    // A 4:2:0 frame is a full luma plane plus two quarter-size chroma planes, so
                    // 1.5 times plane 0. For example, a limit of 307200 gives 460800.
                    byteCount = image1.planes[0].buffer.limit() * 3 / 2
                }
                zzii.zza(
                        zzig.zzb("vision-common"),
                        image1.format,
                        5,
                        startTime,
                        image1.height,
                        image1.width,
                        byteCount,
                        rotationDegrees
                )

                val scanner = detector
                // Code that also locks on the scanner cannot change the closed flag between this
                // check and the submission.
                val task: Task<List<Barcode>> = synchronized(scanner) {
                    Preconditions.checkNotNull(image, "InputImage can not be null")
                    if (scanner.a.get()) {
                        Tasks.forException<List<Barcode>>(MlKitException("This detector is already closed!", 14))
                    } else if (image.c >= 32 && image.d >= 32) {
                        @Suppress("UNCHECKED_CAST")
                        scanner.b.a(scanner.d, M2.g_2(scanner, image), scanner.c.token) as Task<List<Barcode>>
                    } else {
                        Tasks.forException<List<Barcode>>(
                                MlKitException("InputImage width and height should be at least 32!", 3)
                        )
                    }
                }

                // The listener runs only on success. The proxy is closed on any completion so the
                // camera can deliver the next frame.
                task.addOnSuccessListener { listener?.invoke(it) }
                        .addOnCompleteListener { imageProxy.close() }
            }

            // Closes the proxy only when there was no media image to process.
            imageProcessingResult ?: imageProxy.close()
        }
    }
}
