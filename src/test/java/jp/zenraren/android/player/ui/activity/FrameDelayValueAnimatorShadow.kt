package jp.zenraren.android.player.ui.activity

import android.animation.ValueAnimator
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowValueAnimator

/**
 * The host's animator, as Robolectric's with one mend: ValueAnimator.getFrameDelay() asks the
 * Choreographer for its frame delay, and Robolectric binds that call to its shadow's helper of the
 * same name, which answers a Duration where the framework answers milliseconds, so the call throws
 * (the lyrics SDK's views read it as they are made). Here it answers the host's frame delay in
 * milliseconds, as Android does.
 */
@Implements(ValueAnimator::class)
class FrameDelayValueAnimatorShadow : ShadowValueAnimator() {
    companion object {
        @JvmStatic
        @Implementation
        fun getFrameDelay(): Long = ShadowChoreographer.getFrameDelay().toMillis()
    }
}
