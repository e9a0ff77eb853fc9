/*
 * Drives one frame of a snapping fling animation. It scrolls by the change in animated value since
 * the last frame, then records the new value and velocity in shared refs. It stops the animation
 * when no item is closest, when performFlingStep returns true, or when the scroll falls short of
 * the requested delta.
 */
package snapper.fling

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class AnimateToUpdate(
    val lastPosition: Ref.FloatRef,
    val scrollScope: ScrollScope,
    val velocityRef: Ref.FloatRef,
    val flingBehavior: SnapperFlingBehavior,
    val count: Int,
) : Lambda<Unit>(1),
    Function1<AnimationScope<Float, AnimationVector1D>, Unit> {
    override fun invoke(animationScope: AnimationScope<Float, AnimationVector1D>) {
        val delta = animationScope.value - lastPosition.element
        val consumed = with(scrollScope) {
            scrollBy(delta)
        }

        // Each next frame measures its delta from this value, and the last velocity stays readable
        // in velocityRef after the animation is cancelled.
        lastPosition.element = animationScope.value
        velocityRef.element = animationScope.velocity

        val closestItem = flingBehavior.behavior.getClosestItem()
        if (closestItem == null) {
            animationScope.cancelAnimation()
        } else if (
            with(flingBehavior) {
                performFlingStep(
                    scope = animationScope,
                    closestItem = closestItem,
                    targetOffset = count,
                    scrollBy = SpringScrollByFunction(
                        arity = 1,
                        owner = ScrollScope::class.java,
                        boundReceiver = scrollScope,
                        name = "scrollBy",
                        signature = "scrollBy(F)F",
                        flags = 0,
                    ),
                )
            }
        ) {
            animationScope.cancelAnimation()
        } else {
            // The scroll could not consume the whole delta, e.g. at the end of the content
            if (abs(delta - consumed) > 0.5f) {
                animationScope.cancelAnimation()
            }
        }
    }
}
