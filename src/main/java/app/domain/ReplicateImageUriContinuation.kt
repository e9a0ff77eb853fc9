/*
 * Continuation for LibraryUseCase.replicateImage: on resume, invokeSuspend stores the outcome in
 * replicateResult, sets the highest bit of suspendState and calls replicateImage again with null
 * and itself; the useCase slot is left unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.domain

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** [LibraryUseCase.replicateImage] の継続。 */
internal class ReplicateImageUriContinuation(
  val outer: LibraryUseCase,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
  @Suppress("unused")
  var useCase: LibraryUseCase? = null

  @Suppress("unused")
  var replicateResult: Any? = null

  @Suppress("unused")
  var suspendState: Int = 0

  override fun invokeSuspend(result: Result<Any?>): Any? {
    replicateResult = result
    suspendState = suspendState or Int.MIN_VALUE
    return (outer::replicateImage as (Any?, Continuation<Any?>) -> Any?)(null, this)
  }
}
