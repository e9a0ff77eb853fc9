/*
 * Shows a full-screen dialog that offers to start a library sync, with its content drawn in
 * Compose inside a ComposeView. onCreateView hosts TutorialLibrarySyncScreen, which passes two
 * navigation callbacks to the TutorialLibrarySyncView layout. onViewCreated then stretches the
 * dialog window to fill the screen. Confirming starts the sync only when storage permissions are
 * already granted, and shows a toast otherwise. Both buttons close the dialog by popping the
 * navigation back stack.
 */
package jp.zenraren.android.player.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atLeast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import jp.zenraren.android.player.R
import jp.zenraren.android.player.ui.viewmodel.TutorialLibrarySyncDialogViewModel
import app.sortkey.StoragePermissions
import app.player.ui.ZenraRenTheme

@AndroidEntryPoint
class TutorialLibrarySyncDialogFragment : Hilt_TutorialLibrarySyncDialogFragment() {
    private val viewModel: TutorialLibrarySyncDialogViewModel by viewModels()
    /**
     * This permission list is checked again on every confirm tap, so permissions granted while the
     * dialog is open are picked up.
     */
    private val permissions = StoragePermissions.PERMISSIONS

    @Composable
    fun TutorialLibrarySyncScreen(viewModel: TutorialLibrarySyncDialogViewModel) {
        ZenraRenTheme(false) {
            TutorialLibrarySyncView(
                onConfirm = {
                    val context = requireContext()
                    if (StoragePermissions.hasPermissions(context, permissions)) {
                        // This path only checks permissions and never requests them, so a missing
                        // grant ends in the toast below rather than a system prompt.
                        viewModel.syncService.startSync()
                    } else {
                        Toast.makeText(requireContext(), R.string.require_permission, Toast.LENGTH_SHORT).show()
                    }
                    findNavController().popBackStack()
                },
                onDismiss = {
                    findNavController().popBackStack()
                }
            )
        }
    }

    @Composable
    fun TutorialLibrarySyncView(onConfirm: () -> Unit, onDismiss: () -> Unit) {
        ConstraintLayout(
            modifier = Modifier.fillMaxSize().background(colorResource(id = R.color.harmonized_black)),
        ) {
            // The four refs are the anchors that the constraint blocks below link to one another.
            val (image, cancelButton, spacer, confirmButton) = createRefs()

            // The packed chain keeps the cancel button, spacer and confirm button together as one
            // row centred horizontally, with the spacer's 16dp width as the gap between the
            // buttons.
            createHorizontalChain(cancelButton, spacer, confirmButton, chainStyle = ChainStyle.Packed)

            Image(
                painterResource(R.drawable.tutorial_library_sync_image),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                alignment = Alignment.BottomCenter,
                modifier = Modifier.constrainAs(image) {
                    top.linkTo(parent.top)
                    // The image fills the space from the top of the screen down to 24dp above the
                    // button row. Both of its dimensions fill the constraints, so Fit with
                    // BottomCenter scales it to that box and rests it on the row.
                    bottom.linkTo(cancelButton.top, margin = 24.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }.padding(16.dp)
            )

            Button(
                onClick = onDismiss,
                modifier = Modifier.constrainAs(cancelButton) {
                    start.linkTo(parent.start)
                    end.linkTo(spacer.start)
                    // Linking top and bottom to the spacer centres the button vertically on the
                    // spacer's 50dp height, which matches the button's 50dp minimum height.
                    top.linkTo(spacer.top)
                    bottom.linkTo(spacer.bottom)
                    // A short label's button takes the 150x50dp minimum.
                    width = Dimension.preferredWrapContent.atLeast(150.dp)
                    height = Dimension.preferredWrapContent.atLeast(50.dp)
                },
                shape = RoundedCornerShape(50.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.harmonized_primary))
            ) { Text(stringResource(R.string.dialog_button_cancel)) }

            Spacer(
                modifier = Modifier
                    .width(16.dp)
                    .height(50.dp)
                    .constrainAs(spacer) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // This bottom link places the whole button row 40dp above the screen's
                        // bottom edge, since both buttons centre on the spacer vertically.
                        bottom.linkTo(parent.bottom, margin = 40.dp)
                    }
            )

            Button(
                onClick = onConfirm,
                modifier = Modifier.constrainAs(confirmButton) {
                    top.linkTo(spacer.top)
                    start.linkTo(spacer.end)
                    end.linkTo(parent.end)
                    bottom.linkTo(spacer.bottom)
                    // These bounds match the cancel button's, so the two buttons come out the same
                    // size unless one label is longer than its minimum allows.
                    width = Dimension.preferredWrapContent.atLeast(150.dp)
                    height = Dimension.preferredWrapContent.atLeast(50.dp)
                },
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.harmonized_primary)),
                shape = RoundedCornerShape(50.dp)
            ) { Text(stringResource(R.string.dialog_button_confirm)) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // This disposes the composition when the fragment's view tree lifecycle is destroyed,
            // so it does not outlive the view returned here.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                TutorialLibrarySyncScreen(viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call the dialog window wraps its content. Sizing it MATCH_PARENT both ways
        // lets the layout's fillMaxSize background cover the whole screen. The safe calls skip
        // this when no dialog or window is attached.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }
}
