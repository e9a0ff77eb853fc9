/*
 * Turns pointer gestures on the pager into zoom, pan, rotation and page-switch state.
 * PagerGestureEffect is the pointerInput entry point; for each gesture it builds a
 * PagerGestureBlock, which opens an AwaitPointerEventScope and runs TransformGestureLoop in it.
 * All three share the same scale, offset, rotation and swipeState MutableStates, so values carry
 * over between gestures. The loop also launches ZoomEdgeScrollJob and PageEdgeScrollJob on
 * coroutineScope, which start the scrolling coroutines and may animate pagerState to its target
 * page.
 */
package app.imageviewer

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pager.PagerState

class PagerGestureEffect(
    private val enabled: Boolean,
    private val scale: MutableState<Float>,
    private val pageWidth: Int,
    private val pageHeight: Int,
    private val offsetX: MutableState<Float>,
    private val offsetY: MutableState<Float>,
    private val swipeState: MutableState<PageDirection>,
    private val coroutineScope: CoroutineScope,
    private val rotation: MutableState<Float>,
    private val pagerState: PagerState,
) {
    /**
     * With enabled false this returns at once and no gesture is handled; otherwise forEachGesture
     * reruns the block after each gesture ends, with a fresh PagerGestureBlock each time.
     */
    suspend operator fun invoke(pointerInputScope: PointerInputScope) {
        if (enabled) {
            pointerInputScope.forEachGesture {
                PagerGestureBlock(
                    scale,
                    pageWidth,
                    pageHeight,
                    offsetX,
                    offsetY,
                    swipeState,
                    coroutineScope,
                    rotation,
                    pagerState
                ).invoke(this)
            }
        }
    }


    class PagerGestureBlock(
        private val scale: MutableState<Float>,
        private val pageWidth: Int,
        private val pageHeight: Int,
        private val offsetX: MutableState<Float>,
        private val offsetY: MutableState<Float>,
        private val swipeState: MutableState<PageDirection>,
        private val coroutineScope: CoroutineScope,
        private val rotation: MutableState<Float>,
        private val pagerState: PagerState,
    ) {
        suspend operator fun invoke(pointerInputScope1: PointerInputScope) {
            pointerInputScope1.awaitPointerEventScope {
                // The loop must run as an extension of the restricted AwaitPointerEventScope
                with(
                    TransformGestureLoop(
                        scale,
                        pageWidth,
                        pageHeight,
                        offsetX,
                        offsetY,
                        swipeState,
                        coroutineScope,
                        rotation,
                        pagerState
                    )
                ) {
                    invoke()
                }
            }
        }

        class TransformGestureLoop(
            private val scale: MutableState<Float>,
            private val pageWidth: Int,
            private val pageHeight: Int,
            private val offsetX: MutableState<Float>,
            private val offsetY: MutableState<Float>,
            private val swipeState: MutableState<PageDirection>,
            private val coroutineScope: CoroutineScope,
            private val rotation: MutableState<Float>,
            private val pagerState: PagerState,
        ) {
            suspend operator fun AwaitPointerEventScope.invoke() {
                // Nothing is read until a pointer goes down; the do-while then handles each event
                // of that gesture and stops after the first event in which no pointer is pressed.
                awaitFirstDown()
                do {
                    val event = awaitPointerEvent()
                    // Zoom is multiplicative per event: scale 1.5 with a pinch factor of 1.2
                    // becomes 1.8.
                    scale.value *= event.calculateZoom()
                    // Half the extra size of the zoomed page is how far it may shift each way:
                    // scale 2 on a 1000 px wide page gives (2000 - 1000) / 2 = 500, so offsetX is
                    // kept within -500..500; at scale 1 both limits are 0.
                    val maxTranslationX = (scale.value * pageWidth - pageWidth) / 2f
                    val maxTranslationY = (scale.value * pageHeight - pageHeight) / 2f
                    // Keep the offset inside the bounds of the zoomed page
                    if (offsetX.value > maxTranslationX) {
                        // Only the first matching branch runs per event, so at most one bound is
                        // pulled back each time.
                        offsetX.value = maxTranslationX
                    } else if (offsetX.value < -maxTranslationX) {
                        offsetX.value = -maxTranslationX
                    } else if (offsetY.value > maxTranslationY) {
                        offsetY.value = maxTranslationY
                    } else if (offsetY.value < -maxTranslationY) {
                        offsetY.value = -maxTranslationY;
                    }
                    val offset = event.calculatePan()
                    val futureX = offsetX.value + offset.x
                    val futureY = offsetY.value + offset.y
                    // A pan that keeps x strictly inside the bounds clears an earlier NEXT or
                    // BACK, which lets the zoomed branch below run again.
                    if (futureX < maxTranslationX && futureX > -maxTranslationX) {
                        swipeState.value = PageDirection.STAY;
                    }
                    // Panning, page switching and rotation happen only while zoomed and in STAY;
                    // at scale 1, or while NEXT or BACK is set, only the zoom above takes effect.
                    if (scale.value > 1f && swipeState.value == PageDirection.STAY) {
                        coroutineScope.launch {
                            // A new job is launched on each event that reaches this branch.
                            ZoomEdgeScrollJob(pagerState)(this)
                        }
                        // Panning past a horizontal edge switches to the neighbouring page
                        if (offsetX.value <= -maxTranslationX && offset.x < 0f) {
                            // With a limit of 500, offsetX at -500 and a pan of -10 keep offsetX
                            // at -500 and request the next page.
                            swipeState.value = PageDirection.NEXT
                            offsetX.value = -maxTranslationX;
                        } else if (offsetX.value >= maxTranslationX && offset.x > 0f) {
                            swipeState.value = PageDirection.BACK
                            offsetX.value = maxTranslationX
                        } else if (futureX < maxTranslationX && futureX > -maxTranslationX) {
                            offsetX.value = futureX;
                            swipeState.value = PageDirection.STAY;
                        } else if (futureX >= maxTranslationX) {
                            // The pan would cross the edge, but offsetX is not yet at it, so only
                            // the state changes and offsetX keeps its old value.
                            swipeState.value = PageDirection.BACK
                        } else if (futureX <= -maxTranslationX) {
                            swipeState.value = PageDirection.NEXT
                        }
                        // Vertical pan uses the same limits but never touches swipeState; a pan
                        // that would cross the top or bottom edge leaves offsetY as it is.
                        if (offsetY.value <= -maxTranslationY && offset.y < 0f) {
                            offsetY.value = -maxTranslationY;
                        } else if (offsetY.value >= maxTranslationY && offset.y > 0f) {
                            offsetY.value = maxTranslationY
                        } else if (futureY < maxTranslationY && futureY > -maxTranslationY) {
                            offsetY.value = futureY;
                        }
                        // Rotation is summed across events and is not undone by the scale reset
                        // below.
                        rotation.value += event.calculateRotation()
                        coroutineScope.launch {
                            PageEdgeScrollJob(
                                pagerState,
                            ).invoke(this)
                        }
                    } else if (scale.value < 1f) {
                        // Zooming out past the original size is not kept: any event that leaves
                        // scale under 1 restores scale 1.
                        scale.value = 1f;
                        offsetX.value = 1f;
                        offsetY.value = 1f;
                    }
                } while (event.changes.any { it.pressed })
            }

            /**
             * Launches EnableScrollingCoroutine for pagerState as a child of the given scope and
             * returns without waiting for it.
             */
            class PageEdgeScrollJob(
                private val pagerState: PagerState,
            ) {
                fun invoke(scope: CoroutineScope) {
                    scope.launch {
                        EnableScrollingCoroutine(pagerState)()
                    }
                }
            }

            class ZoomEdgeScrollJob(
                private val pagerState: PagerState,
            ) {
                /**
                 * The DisableScrollingCoroutine launch is not awaited; any animateToPage call then
                 * runs in the caller's coroutine right after that launch.
                 */
                suspend operator fun invoke(scope: CoroutineScope) {
                    scope.launch {
                        DisableScrollingCoroutine(pagerState)()
                    }
                    if (pagerState.pageOffsetState.value != 0f) {
                        pagerState.animateToPage(pagerState.targetPage())
                    }
                }
            }
        }
    }
}
