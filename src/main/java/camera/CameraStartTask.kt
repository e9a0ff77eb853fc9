package camera

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import java.util.concurrent.Future
import jp.zenraren.android.player.ui.fragment.QrReaderFragment
import logging.Logger

/**
 * Kind 1 (the one the app passes): target is the camera provider future and payload the QR reader
 * fragment. The class once also held, as kind 0, ExoPlayer's own MediaSourceList event forwarding,
 * which runs inside the library, so that job is not here.
 */
class CameraStartTask(private val kind: Int,
                      private val target: Any,
                      private val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                // get() blocks until the provider future completes.
                val cameraProvider = (target as Future<*>).get() as ProcessCameraProvider
                val fragment = payload as QrReaderFragment

                val preview = Preview.Builder().build().also {
                    it.setSurfaceProvider(fragment.binding.cameraPreview.surfaceProvider)
                }

                // With KEEP_ONLY_LATEST, frames that arrive while the analyzer is busy are dropped
                // instead of being queued.
                val imageAnalysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                    .also {
                        it.setAnalyzer(
                            ContextCompat.getMainExecutor(fragment.requireContext()),
                            fragment.viewModel.analyzers
                        )
                    }

                kotlin.runCatching {
                    // Everything is unbound before binding, so rebinding this fragment does not
                    // collide with use cases that are still bound.
                    cameraProvider.unbindAll()
                    cameraProvider.bindToLifecycle(
                        fragment, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis
                    )
                }.onFailure {
                    // A bind failure is logged and not rethrown.
                    Logger.d("start camera failed $it")
                }
            }
        }
    }
}
