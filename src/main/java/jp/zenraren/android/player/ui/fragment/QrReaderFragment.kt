/*
 * Starts the camera for this screen once its data-bound view is ready, or requests camera
 * permission first and shows a dialog if it is refused. The camera is started by a listener on the
 * ProcessCameraProvider future, run on the main thread. URLs emitted by the view model's openUrl
 * LiveData are handled by an event observer tied to the view lifecycle.
 */
package jp.zenraren.android.player.ui.fragment

import app.ui.nav.DialogNavigator
import android.Manifest
import android.view.View
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import actions.FragmentActionInvoker
import app.databinding.QrReaderBinding2
import app.ui.callbacks.FragmentActionRunner
import app.ui.callbacks.HiltQrReaderFragment
import app.ui.callbacks.MurketRightsAlbumLambda
import camera.CameraStartTask
import javax.inject.Inject
import jp.zenraren.android.player.R
import jp.zenraren.android.player.dialog.CallbackDialogRequest
import jp.zenraren.android.player.dialog.DialogEventChannels
import jp.zenraren.android.player.model.EventObserver
import jp.zenraren.android.player.ui.viewmodel.QrReaderViewModel
import app.sortkey.StoragePermissions

class QrReaderFragment : HiltQrReaderFragment(R.layout.qr_reader) {

    @Inject lateinit var dialogManager: DialogEventChannels

    lateinit var binding: QrReaderBinding2

    val viewModel by viewModels<QrReaderViewModel>()

    // Starts the camera once permission is granted, otherwise shows the permission dialog
    private val permissionLauncher: ActivityResultLauncher<String> =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    // The provider arrives asynchronously; CameraStartTask runs on the main
                    // executor once the future completes.
                    ProcessCameraProvider
                            .getInstance(requireContext())
                            .apply {
                                addListener(CameraStartTask(1, this, this@QrReaderFragment),
                                        ContextCompat.getMainExecutor(requireContext()))
                            }
                } else {
                    // On refusal, dialog request 606 is built with FragmentActionRunner (with 0)
                    // as the positive listener and FragmentActionInvoker as the negative one.
                    val request = CallbackDialogRequest(
                            606,
                            positiveListener = FragmentActionRunner(this@QrReaderFragment, 0),
                            negativeListener = FragmentActionInvoker(this@QrReaderFragment),
                    )
                    // Registered with the dialog view model before the navigator shows it through
                    // the nav controller.
                    viewModel.dialogViewModel.registerDialogRequest(request)
                    DialogNavigator.showDialog(dialogManager, request, findNavController())
                }
            }

    fun startCameraOrRequestPermission() {
        // When the check passes, the camera starts directly with the same steps as the launcher's
        // granted branch, and no prompt is shown.
        if (StoragePermissions.hasPermission(
                        requireContext(), StoragePermissions.permission)) {
            ProcessCameraProvider.getInstance(requireContext()).apply {
                addListener(CameraStartTask(1, this, this@QrReaderFragment),
                        ContextCompat.getMainExecutor(requireContext()))
            }
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the view already inflated from R.layout.qr_reader, and the !! throws if that view
        // has no data binding. The fragment becomes lifecycle owner so LiveData used in the layout
        // updates.
        binding = DataBindingUtil.bind<QrReaderBinding2>(view)!!.apply {
            lifecycleOwner = this@QrReaderFragment
        }
        binding.apply {
            qrReaderViewModel = viewModel
        }
        // Observed with the view lifecycle, so the observer is removed when the view is destroyed.
        viewModel.openUrl.observe(viewLifecycleOwner, EventObserver<String>(MurketRightsAlbumLambda(viewModel, 1)::invoke))
        startCameraOrRequestPermission()
    }
}
