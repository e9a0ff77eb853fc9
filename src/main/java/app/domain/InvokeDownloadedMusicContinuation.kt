/*
 * Continuation for MusicUseCase.downloadMusic: on resume, invokeSuspend stores the outcome in
 * result, sets the highest bit of suspendState and calls downloadMusic again with null, null,
 * null, false and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.domain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** [MusicUseCase.downloadMusic] の継続。 */
internal class InvokeDownloadedMusicContinuation(
  val outer: MusicUseCase,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
  @Suppress("unused")
  var result: Any? = null

  @Suppress("unused")
  var suspendState: Int = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    suspendState = suspendState or Int.MIN_VALUE
    return (outer::downloadMusic as (Any?, Any?, Any?, Boolean, Continuation<Any?>) -> Any?)(null, null, null, false, this)
  }
}
