package jp.zenraren.android.player.feature.pak_photo_viewer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import jp.zenraren.android.player.R
import photoviewer.PhotoViewerBox
import app.reco.model.RecoImage
import app.player.ui.ZenraRenTheme

/**
 * The PAK photo viewer: the pager over [pageItems] with its back and save controls, and the saving
 * animation while [showSaveSuccessAnimation] is set.
 */
@Composable
fun PhotoViewerScreen(
    pageItems: List<RecoImage>,
    playCountedPages: Boolean,
    initialPage: Int,
    initialCurrentPageIndex: Int,
    isSaving: Boolean,
    showSaveSuccessAnimation: Boolean,
    onSaveSuccessAnimationConsumed: () -> Unit,
    modifier: Modifier?,
    onBack: () -> Unit,
    onPageChanged: (Int) -> Unit,
    onSave: () -> Unit,
) {
    // Remembered across recompositions. While true, it selects the secondary_100 background and
    // shows the save button.
    val isDark = remember { mutableStateOf(true) }
    // A tap on a photo shows or hides the controls.
    val controlsVisible = remember { mutableStateOf(true) }
    // The theme is always light. isDark only picks the background colour and the save button, not
    // the theme.
    ZenraRenTheme(darkTheme = false) {
        val bgColor = if (isDark.value) {
            colorResource(R.color.secondary_100)
        } else {
            colorResource(R.color.secondary_20)
        }
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .background(color = bgColor),
        ) {
            PhotoViewerBox(
                items = pageItems,
                visible = controlsVisible,
                onPageChanged = onPageChanged,
                initialPage = initialPage,
                showOverlay = showSaveSuccessAnimation,
                modifier = Modifier,
                navigator = onBack,
                showCloseButton = isDark.value && !isSaving,
                onClose = onSave,
                onAnimationEnd = onSaveSuccessAnimationConsumed
            )
        }
    }
}

@Composable
fun UnauthenticatedPhotoPlaceholder(onClose: Modifier, overlayVisible: () -> Unit) {
    // The caller's modifier comes first, and the click, full size and background are appended to
    // it. Tapping anywhere in the box invokes the callback.
    Box(
        modifier = onClose
            .clickable { overlayVisible() }
            .fillMaxSize()
            .background(color = colorResource(R.color.primary_25)),
        contentAlignment = Alignment.TopStart
    ) {
        val text = stringResource(R.string.errorNoLogin)
        // A lineHeight of 22.4sp is 1.4 × the 16sp font size.
        val style = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight(400),
            color = colorResource(R.color.secondary_40),
            textAlign = TextAlign.Center,
            lineHeight = 22.4.sp
        )

        // Modifier.align overrides the Box's TopStart contentAlignment for this child, so the
        // message sits centred.
        Text(
            text = text,
            style = style,
            modifier = Modifier.align(alignment = Alignment.Center)
        )
    }
}
