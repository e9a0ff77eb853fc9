/*
 * Holds the suspended state of performDecayFling between suspensions, and re-enters that method
 * with itself when resumed.
 */
package snapper.fling

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.jvm.internal.Ref

/**
 * A continuation for [SnapperFlingBehavior.performDecayFling].
 */
@DebugMetadata(
    c = "dev.chrisbanes.snapper.SnapperFlingBehavior",
    f = "SnapperFlingBehavior.kt",
    l = [477],
    m = "performDecayFling",
)
class DecayFlingContinuation(
    val flingBehavior: SnapperFlingBehavior,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var behavior: SnapperFlingBehavior? = null
    var velocityRef: Ref.FloatRef? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit tells performDecayFling that this continuation is being resumed, so
        // it carries on from these saved fields instead of starting a new run.
        label = label or Int.MIN_VALUE
        return flingBehavior.performDecayFling(null, null, 0, 0f, false, this)
    }
}
