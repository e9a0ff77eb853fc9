/*
 * Continuation for PakUseCase.hasLocalPakVideo: when resumed, invokeSuspend records the outcome in
 * result, sets the highest bit of suspendState and calls hasLocalPakVideo again with three 0L
 * arguments and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.domain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** [PakUseCase.hasLocalPakVideo] の継続。 */
internal class IsDownloadedPakVideoContinuation(
  val outer: PakUseCase,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
  @Suppress("unused")
  var result: Any? = null

  @Suppress("unused")
  var suspendState: Int = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    suspendState = suspendState or Int.MIN_VALUE
    return (outer::hasLocalPakVideo as (Long, Long, Long, Continuation<Any?>) -> Any?)(0L, 0L, 0L, this)
  }
}
