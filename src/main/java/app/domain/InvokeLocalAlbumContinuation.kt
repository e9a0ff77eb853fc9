/*
 * Continuation for PakUseCase.combineRightsFlows, with slots for albumFlow, musicFlow, id and
 * result that invokeSuspend leaves untouched. On resume it keeps the outcome in resultValue, sets
 * the highest bit of suspendState and re-enters combineRightsFlows with 0L and itself as the
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.domain

import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** [PakUseCase.combineRightsFlows] の継続。 */
internal class InvokeLocalAlbumContinuation(
  val outer: PakUseCase,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
  @Suppress("unused")
  var result: Any? = null

  @Suppress("unused")
  var albumFlow: Flow<Any?>? = null

  @Suppress("unused")
  var musicFlow: Flow<Any?>? = null

  @Suppress("unused")
  var id: Long = 0L

  @Suppress("unused")
  var resultValue: Any? = null

  @Suppress("unused")
  var suspendState: Int = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    resultValue = result
    suspendState = suspendState or Int.MIN_VALUE
    return (outer::combineRightsFlows as (Long, Continuation<Any?>) -> Any?)(0L, this)
  }
}
