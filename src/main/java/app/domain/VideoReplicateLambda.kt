/*
 * A two-argument suspending lambda, taking an Int and a continuation, that only finishes with
 * Unit; invoke builds a fresh instance through create and runs it at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.domain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class VideoReplicateLambda(
    completion: Continuation<Unit>?,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Int, Continuation<Unit>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        VideoReplicateLambda(completion as Continuation<Unit>)

    override fun invoke(value: Int, completion: Continuation<Unit>): Any? =
        (create(value, completion) as VideoReplicateLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failure delivered on resume; the Int argument is never read.
        result.getOrThrow()
        return Unit
    }
}
