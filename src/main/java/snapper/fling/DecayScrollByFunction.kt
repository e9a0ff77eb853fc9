package snapper.fling

import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.FunctionReference

/**
 * A function reference that forwards calls of [invoke] to [ScrollScope.scrollBy].
 */
class DecayScrollByFunction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReference(arity, boundReceiver, owner, name, signature, flags),
    Function1<Float, Float> {
    /**
     * The bound receiver must be a ScrollScope; any other receiver throws ClassCastException here.
     */
    override fun invoke(p1: Float): Float = (receiver as ScrollScope).scrollBy(p1)
}
