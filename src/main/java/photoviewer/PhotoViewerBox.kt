/*
 * Renders a full-screen photo viewer: a swipeable pager of images, a screenshot-prevention layer
 * above it, fading controls and an optional centered loading card. Children are emitted straight
 * into the caller's BoxWithConstraints, so they stack in call order, each later one drawn over the
 * earlier ones. The caller-owned visible state is the shared switch: a tap on a page or on the
 * placeholder flips it, and AnimatedVisibility fades the back and close controls in or out from
 * it. The loading card follows only showOverlay and reports back through onAnimationEnd, leaving
 * the caller to clear that flag.
 */
package photoviewer

import android.animation.Animator
import app.imageviewer.RecoImageViewerPager
import jp.zenraren.android.player.feature.pak_photo_viewer.UnauthenticatedPhotoPlaceholder
import app.player.ui.ScreenshotPreventionOverlay
import app.reco.model.RecoImage
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import jp.zenraren.android.player.R
import kotlin.math.roundToInt

/**
 * Needs the BoxWithConstraintsScope receiver for maxWidth and maxHeight, which size the pager
 * pages. The modifier parameter is not applied to any root; it is chained onto the back icon
 * button and again onto the close button, so anything put in it affects both.
 */
@Composable
fun BoxWithConstraintsScope.PhotoViewerBox(
    modifier: Modifier = Modifier,
    items: List<RecoImage>,
    visible: MutableState<Boolean>,
    onPageChanged: (Int) -> Unit,
    initialPage: Int,
    showOverlay: Boolean,
    navigator: () -> Unit,
    showCloseButton: Boolean,
    onClose: () -> Unit,
    onAnimationEnd: () -> Unit,
) {
    val density = LocalDensity.current
    RecoImageViewerPager(
        modifier = Modifier.fillMaxSize(),
        recoImages = items,
        onClick = { visible.value = !visible.value },
        onPageChanged = onPageChanged,
        pageWidth = with(density) { maxWidth.toPx() }.roundToInt(),
        pageHeight = with(density) { maxHeight.toPx() }.roundToInt(),
        defaultPage = initialPage,
        placeholder = { UnauthenticatedPhotoPlaceholder(Modifier.fillMaxSize()) { visible.value = !visible.value } },
    )
    // Emitted after the pager so it sits above every page, while the controls and loading card
    // below come later and stay on top of it.
    ScreenshotPreventionOverlay(Modifier.fillMaxSize())

    // Once the fade-out finishes, the hidden controls leave the composition, so neither button can
    // be tapped until visible is set to true again.
    AnimatedVisibility(
        visible = visible.value,
        modifier = Modifier.fillMaxSize(),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The top-left button calls navigator, not onClose; the two ways out are separate
            // callbacks the caller wires independently.
            IconButton(
                onClick = navigator,
                modifier = modifier
                    .align(Alignment.TopStart)
                    .size(dimensionResource(id = R.dimen.icon_size_xl))
                    .padding(start = dimensionResource(id = R.dimen.padding_M))
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_close),
                    contentDescription = stringResource(id = R.string.accessibility_play_back),
                    tint = colorResource(id = R.color.white)
                )
            }
            // Appears only when the caller asks for it and, being inside the AnimatedVisibility,
            // only while the controls are visible.
            if (showCloseButton) {
                Button(onClick = onClose,
                    modifier
                        .padding(bottom = dimensionResource(id = R.dimen.padding_XL))
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .align(Alignment.BottomCenter),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.border_radius_M)),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.padding_bg),
                        contentColor = colorResource(id = R.color.white),
                        disabledBackgroundColor = colorResource(id = R.color.padding_bg_disabled)
                    ),
                    contentPadding = PaddingValues(
                        horizontal = dimensionResource(id = R.dimen.padding_L),
                        vertical = dimensionResource(id = R.dimen.padding_M),
                    ),
                    content = {
                        Text(
                            text = stringResource(id = R.string.close_screenshot_prohibition_dialog),
                            fontSize = 16.sp,
                            fontWeight = FontWeight(600),
                            color = colorResource(id = R.color.white),
                            textAlign = TextAlign.Center,
                            lineHeight = 23.sp,
                        )
                    }
                )
            }

        }

    }

    // Centered card with a one-shot Lottie animation that reports when it finishes or is cancelled
    if (showOverlay) {
        Box(Modifier.fillMaxSize(), Alignment.Center) {
            // Padding comes before clip and background, so it acts as an outer margin and the
            // rounded background covers only the column's own size.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.padding_XL),
                        vertical = dimensionResource(id = R.dimen.padding_L)
                    )
                    .clip(
                        RoundedCornerShape(dimensionResource(id = R.dimen.border_radius_L))
                    )
                    .background(colorResource(id = R.color.loader_background)),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The factory runs once, when this view first joins the composition, so the
                    // animation starts then and the listener keeps the onAnimationEnd lambda given
                    // at that moment; with no update block, a different lambda passed on a later
                    // recomposition is not picked up.
                    AndroidView(
                        factory = { context ->
                            LottieAnimationView(context).apply {
                                setAnimation(R.raw.asset_loader_primary_lottie)
                                // A repeat count of zero plays the animation a single time, so the
                                // end callback fires once unless the animation is cancelled first.
                                repeatCount = 0
                                addAnimatorListener(object : android.animation.Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) {
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        onAnimationEnd()
                                    }

                                    // Cancellation reports through the same callback, so the
                                    // caller cannot tell a finished run from a cancelled one and
                                    // must treat both as the end of the loading step.
                                    override fun onAnimationCancel(animation: Animator) {
                                        onAnimationEnd()
                                    }

                                    override fun onAnimationRepeat(animation: Animator) {
                                    }
                                })
                                playAnimation()
                            }
                        },
                        modifier = Modifier.size(160.dp)
                    )
                    // Separates the fixed 160.dp animation from the caption below it.
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.padding_M)))
                    Text(
                        text = stringResource(id = R.string.lottie_disabling_screenshot_prohibition),
                        style = TextStyle(
                            color = colorResource(id = R.color.white),
                            fontSize = 20.sp,
                            fontWeight = FontWeight(600),
                            textAlign = TextAlign.Center,
                            lineHeight = 23.sp
                        )
                    )
                }
            }
        }
    }
}
